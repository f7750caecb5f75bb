/*
 * Home screen that seeds CarrosUtils from a bundled JSON asset when it is empty and lets the user
 * pick one of three surveys. It also retries the upload of every saved but unsent survey whenever
 * the device reports connectivity. The receiver registered in onCreate and removed in onDestroy
 * rebuilds the same payload that PesquisaActivity sends. It hands each survey to its own
 * GWAsyncTask, whose success callback marks that survey as sent.
 */
package br.com.meldarel.volkswagen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import br.com.meldarel.volkswagen.database.CarrosUtils;
import br.com.meldarel.volkswagen.database.DatabaseHelper;
import br.com.meldarel.volkswagen.model.PesquisaRespondida;
import br.com.meldarel.volkswagen.model.Resposta;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity {

	private BroadcastReceiver networkStateReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The asset is parsed only while the CarrosUtils singleton reports no data.
		if (!CarrosUtils.getInstance().estaPopulado()) {
			try {
				CarrosUtils.getInstance().popular(getAssets().open("json/carros.json"));
			} catch (IOException e) {
				Log.e("DB", e.getMessage(), e);
			}
		}

		final BaseActivity activity = this;

		// resend the surveys not yet sent whenever connectivity comes back
		networkStateReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context contexto, Intent intent) {
				SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				// The extra is true only when all connectivity is lost, so a broadcast without it
				// counts as connected. Because this broadcast is sticky, registering delivers the
				// current state at once, so pending surveys are tried right after start when the
				// device is online.
				Boolean noConnectivity = intent.getBooleanExtra("noConnectivity", false);
				if (!noConnectivity) {
					List<PesquisaRespondida> entities = getHelper().naoEnviados();
					for (PesquisaRespondida entity : entities) {
						HashMap<String, String> data = new HashMap<String, String>();
						HashMap<String, String> params = new HashMap<String, String>();
						// The task keeps params by reference, so the entries put into it below
						// still reach the request.
						GWAsyncTask asyncHttpPost = new GWAsyncTask(activity, params);
						data.put("id", entity.getIdentificador().toString());
						// This is the time of sending, not the time the survey was answered.
						data.put("data", formatter.format(new Date()));
						data.put("versao", DatabaseHelper.DATABASE_VERSION.toString());
						data.put("pesquisa", entity.getPesquisa().toString());
						try {
							data.put("uid", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
						} catch (Exception e) {
							data.put("uid", "");
						}

						List<Resposta> todasAsRespostas = getHelper().getRespostas(entity.getIdentificador());
						data.put("email", getEmail());
						params.put("pesquisa", GWAsyncTask.toJSON(data));
						params.put("respostas", GWAsyncTask.toJSON(todasAsRespostas));
						Log.i("TOTAL", "" + todasAsRespostas.size());

						asyncHttpPost.execute(Constantes.url);
					}
					// The count is of uploads started, not confirmed; each record is marked as
					// sent only when its own request succeeds.
					if (entities.size() > 0) {
						Toast toast = Toast.makeText(activity, entities.size() + " pesquisa(s) sincronizada(s) com o servidor.",
								Toast.LENGTH_LONG);
						toast.show();
					}
				}
			}
		};

		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkStateReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate, so the receiver does not outlive the activity.
		unregisterReceiver(networkStateReceiver);
		super.onDestroy();
	}

	public void go(View view) {
		// Maps the three survey buttons to ids 1 to 3; any other view leaves 0, which is still
		// passed on to PesquisaActivity.
		Integer pesquisa = 0;
		switch (view.getId()) {
		case R.id.pesquisa1:
			pesquisa = 1;
			break;
		case R.id.pesquisa2:
			pesquisa = 2;
			break;
		case R.id.pesquisa3:
			pesquisa = 3;
			break;
		}
		Intent intent = new Intent(this, PesquisaActivity.class);
		intent.putExtra("pesquisa", pesquisa);
		startActivity(intent);
	}

	@Override
	public void enviar() {
	}
}

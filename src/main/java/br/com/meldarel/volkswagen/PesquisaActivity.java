/*
 * Shows one survey chosen by an int extra, with a widget for each of its questions followed by a
 * send button. On enviar it stores the collected answers locally and, when online, tries to upload
 * them. The stored PesquisaRespondida starts with jaEnviada false, the flag that GWAsyncTask sets
 * only after a successful post. An offline or failed send therefore leaves it unsent.
 */
package br.com.meldarel.volkswagen;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.meldarel.volkswagen.database.DatabaseHelper;
import br.com.meldarel.volkswagen.model.Pesquisa;
import br.com.meldarel.volkswagen.model.PesquisaRespondida;
import br.com.meldarel.volkswagen.model.Questao;
import br.com.meldarel.volkswagen.model.Resposta;
import br.com.meldarel.volkswagen.widgets.QuestaoFactory;
import br.com.meldarel.volkswagen.widgets.QuestaoWidget;
import br.com.meldarel.volkswagen.widgets.SendButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PesquisaActivity extends BaseActivity {

	private Pesquisa pesquisa;

	@Override
	public void enviar() {
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

		List<Resposta> todasAsRespostas = new ArrayList<Resposta>();
		for (QuestaoWidget widget : widgets) {
			todasAsRespostas.addAll(widget.getRespostas());
		}
		// When no widget yields an answer, nothing is stored and the screen stays open with a
		// warning.
		if (todasAsRespostas.size() > 0) {
			
			PesquisaRespondida pesquisaRespondida = new PesquisaRespondida();
			pesquisaRespondida.setData(new Date());
			pesquisaRespondida.setPesquisa(pesquisa.getIdentificador());
			// Stays false until GWAsyncTask confirms the upload from the id the server returns.
			pesquisaRespondida.setJaEnviada(false);
			// The id is one more than getUltimaPesquisa returns; with 7 there, this record gets 8,
			// and every answer below is linked to it.
			pesquisaRespondida.setIdentificador(getHelper().getUltimaPesquisa().intValue() + 1);
			getHelper().getPesquisaRespondidaDao().create(pesquisaRespondida);

			for (Resposta resposta : todasAsRespostas) {
				resposta.setPesquisa(pesquisaRespondida.getIdentificador());
				getHelper().getRespostaDao().create(resposta);
			}
			Log.i("TOTAL", "" + todasAsRespostas.size());

			Toast toast = Toast.makeText(this, "Pesquisa salva com sucesso.", Toast.LENGTH_LONG);
			toast.show();
		
		
			
			// Offline, nothing is posted here; the saved record keeps jaEnviada false, which
			// MainActivity's receiver relies on to resend it.
			if (isNetworkAvailable()) {
				HashMap<String, String> data = new HashMap<String, String>();
				HashMap<String, String> params = new HashMap<String, String>();
				// params is filled after the task is built; the task holds the same map, so those
				// entries are sent.
				GWAsyncTask asyncHttpPost = new GWAsyncTask(this, params);
				data.put("id", pesquisaRespondida.getIdentificador().toString());
				data.put("data", formatter.format(new Date()));
				data.put("versao", DatabaseHelper.DATABASE_VERSION.toString());
				data.put("pesquisa", pesquisaRespondida.getPesquisa().toString());
				try {
					data.put("uid", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
				} catch (Exception e) {
					data.put("uid", "");
				}
				data.put("email", getEmail());
				params.put("pesquisa", GWAsyncTask.toJSON(data));
				params.put("respostas", GWAsyncTask.toJSON(todasAsRespostas));

				asyncHttpPost.execute(Constantes.url);
			}
			
			// The activity closes right away whether or not an upload started.
			finish();

		} else {
			Toast toast = Toast.makeText(this, "Nenhuma questão assinalada!", Toast.LENGTH_LONG);
			toast.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pesquisa);

		// Expects the int extra set by MainActivity.go, which selects the survey to load.
		pesquisa = getHelper().getPesquisa(intent.getExtras().getInt("pesquisa"));

		TextView textView = (TextView) findViewById(R.id.titulo_pesquisa);
		// negrito is already loaded here because BaseActivity.onCreate ran first.
		textView.setTypeface(negrito);
		textView.setText(pesquisa.getNome());

		LinearLayout layout = (LinearLayout) findViewById(R.id.questoes);

		loadQuestoes(layout);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are in pixels: 50 above the send button and 100 below it.
		layoutParams.setMargins(0, 50, 0, 100);
		layout.addView(new SendButton(this, negrito), layoutParams);
	}

	private void loadQuestoes(LinearLayout layout) {
		List<Questao> questoes = getHelper().questoes(pesquisa);
		for (Questao questao : questoes) {
			QuestaoWidget widget = QuestaoFactory.getWidget(this, questao);
			// A question the factory returns null for gets no widget and contributes no answers in
			// enviar.
			if (widget != null) {
				layout.addView(widget, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				widgets.add(widget);
			}
		}
	}
}

/*
 * Shared base for the app's screens. On creation it hides the title bar and seeds the local
 * database from three bundled JSON assets when it holds no Pesquisa rows. It then loads the two
 * Open Sans typefaces once and applies them to the view ids in its three id lists. Subclasses
 * implement enviar and may fill widgets. The helpers for the account email, connectivity and asset
 * bitmaps are used by subclasses when they build and send uploads.
 */
package br.com.meldarel.volkswagen;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import br.com.meldarel.volkswagen.database.DatabaseHelper;
import br.com.meldarel.volkswagen.widgets.QuestaoWidget;

import com.j256.ormlite.android.apptools.OrmLiteBaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public abstract class BaseActivity extends OrmLiteBaseActivity<DatabaseHelper> {

	/**
	 * Typefaces applied by setFonts; criarFontes loads each one only while it is still null, so a
	 * value set through the setters before onCreate is kept.
	 */
	protected Typeface regular;
	protected Typeface negrito;

	/**
	 * View ids restyled by setFonts: the first two lists get regular and the last gets negrito;
	 * ids not found in the current layout are skipped.
	 */
	protected List<Integer> comFonteRegular = new ArrayList<Integer>();
	protected List<Integer> botoesComFonteRegular = new ArrayList<Integer>();
	protected List<Integer> comFonteNegrito = new ArrayList<Integer>();

	/**
	 * Question widgets on screen; PesquisaActivity fills this while building its layout and reads
	 * every widget's answers from it in enviar.
	 */
	protected ArrayList<QuestaoWidget> widgets = new ArrayList<QuestaoWidget>();

	public abstract void enviar();

	/**
	 * Returns the first device account name that matches the platform email pattern, or an empty
	 * string when none matches or the lookup throws, so callers never get null.
	 */
	public String getEmail() {
		try {
			Pattern emailPattern = Patterns.EMAIL_ADDRESS;
			Account[] accounts = AccountManager.get(this).getAccounts();
			for (Account account : accounts) {
				if (emailPattern.matcher(account.name).matches()) {
					return account.name; // account.name as an email address
				}
			}
		} catch (Exception e) {
			
		}
		return "";
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when there is no active network, which counts as
		// unavailable here.
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public Bitmap getBitmapFromAsset(String strName) throws IOException {
		AssetManager assetManager = getAssets();
		InputStream entrada = assetManager.open(strName);
		Bitmap bitmap = BitmapFactory.decodeStream(entrada);
		entrada.close();
		return bitmap;
	}

	public Typeface getRegular() {
		return regular;
	}

	public void setRegular(Typeface regular) {
		this.regular = regular;
	}

	public Typeface getNegrito() {
		return negrito;
	}

	public void setNegrito(Typeface negrito) {
		this.negrito = negrito;
	}

	protected void setFonts() {
		for (Integer viewId : comFonteRegular) {
			TextView view = (TextView) findViewById(viewId);
			if (view != null) {
				view.setTypeface(regular);
			}
		}
		for (Integer viewId : botoesComFonteRegular) {
			Button view = (Button) findViewById(viewId);
			if (view != null) {
				view.setTypeface(regular);
			}
		}
		for (Integer viewId : comFonteNegrito) {
			TextView view = (TextView) findViewById(viewId);
			if (view != null) {
				view.setTypeface(negrito);
			}
		}
	}

	/**
	 * Opens the seed files in a fixed order; if one fails to open, the streams opened before it
	 * are still returned and the later ones are not opened.
	 */
	public List<InputStream> getArquivos() {
		List<InputStream> arquivos = new ArrayList<InputStream>();
		try {
			arquivos.add(getAssets().open("json/geral.json"));
			arquivos.add(getAssets().open("json/seat.json"));
			arquivos.add(getAssets().open("json/taigun.json"));
		} catch (IOException e) {
			Log.e("DB", e.getMessage(), e);
		}
		return arquivos;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content is added, so this runs ahead of
		// super.onCreate and of the subclasses' setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		// populate the database from the bundled JSON files on first run
		Long quantidade = getHelper().getPesquisaDao().countOf();
		// A count below 1 means the table is empty, so seeding happens only on first run or after
		// the data was cleared.
		if (quantidade < 1) {
			getHelper().criarBanco(getArquivos());
		}

		criarFontes();
		setFonts();
	}

	private void criarFontes() {
		if (regular == null) {
			regular = Typeface.createFromAsset(getAssets(), "fontes/OpenSans-Regular.ttf");
		}
		if (negrito == null) {
			negrito = Typeface.createFromAsset(getAssets(), "fontes/OpenSans-Bold.ttf");
		}
	}

}

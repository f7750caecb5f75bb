/*
 * Posts one answered survey to the server in the background and, on success, marks the local copy
 * as sent. Callers fill a map of form fields, usually two JSON strings made by the static toJSON
 * helpers, and pass it to the constructor. They then call execute with the target URL.
 * doInBackground sends each field as a UTF-8 multipart part, and onPostExecute reads the response
 * body as the id of the PesquisaRespondida whose jaEnviada flag it sets.
 */
package br.com.meldarel.volkswagen;

import android.os.AsyncTask;
import android.util.Log;

import br.com.meldarel.volkswagen.database.DatabaseHelper;
import br.com.meldarel.volkswagen.model.PesquisaRespondida;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GWAsyncTask extends AsyncTask<String, String, String> {

	/**
	 * Starts as SC_OK and is overwritten only when a response arrives; onPostExecute acts only on
	 * SC_OK.
	 */
	protected int statusCode = HttpStatus.SC_OK;
	protected BaseActivity activity;
	protected HashMap<String, String> params = new HashMap<String, String>();

	/**
	 * Serialises the map by wrapping it in an object under an empty key, then cutting the first
	 * four characters and the last one; for {id=3} the text {"":{"id":"3"}} becomes {"id":"3"}.
	 * Escaped quotes inside values are then turned into plain quotes.
	 */
	public static String toJSON(Map<String, String> dados) {
		Gson gson = new Gson();
		JsonElement dadosJson = gson.toJsonTree(dados, Map.class);
		JsonObject objeto = new JsonObject();
		objeto.add("", dadosJson);
		String strJson = objeto.toString();
		// strip the {"": wrapper and the closing brace
		strJson = strJson.substring(4, strJson.length() - 1).replace("\\\"", "\"");
		return strJson;
	}

	/**
	 * Same wrapping and trimming as the Map version, giving a JSON array; an empty list yields [].
	 */
	public static String toJSON(List dados) {
		Gson gson = new Gson();
		JsonElement dadosJson = gson.toJsonTree(dados, List.class);
		JsonObject objeto = new JsonObject();
		objeto.add("", dadosJson);
		String strJson = objeto.toString();
		// strip the {"": wrapper and the closing brace
		strJson = strJson.substring(4, strJson.length() - 1).replace("\\\"", "\"");
		return strJson;
	}

	/**
	 * Keeps the caller's map itself, not a copy, so entries added after construction but before
	 * execute are still sent.
	 */
	public GWAsyncTask(BaseActivity activity, HashMap<String, String> dados) {
		super();
		this.activity = activity;
		params = dados;
	}

	@Override
	protected String doInBackground(String... urls) {
		String resultado = "";

		// Create a new HttpClient and Post Header
		HttpClient httpclient = new DefaultHttpClient();
		// Only the first URL passed to execute is used.
		HttpPost httppost = new HttpPost(urls[0]);

		try {
			// Add your data
			MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

			// Every entry becomes a separate text part named after its key.
			Iterator<String> iterator = params.keySet().iterator();
			while (iterator.hasNext()) {
				String chave = iterator.next();
				reqEntity.addPart(chave, new StringBody(params.get(chave), Charset.forName("UTF-8")));
			}
			httppost.setEntity(reqEntity);

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);

			StatusLine statusLine = response.getStatusLine();
			statusCode = statusLine.getStatusCode();

			byte[] result = EntityUtils.toByteArray(response.getEntity());
			resultado = new String(result, "UTF-8");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Log.e("Login", e.getMessage(), e);
		} catch (Exception e) {
			Log.e("Login", e.getMessage(), e);
		}
		// Any failure leaves the result empty. If the failure comes before a response, statusCode
		// keeps its SC_OK default and the empty string then fails to parse in onPostExecute, where
		// the catch absorbs it.
		return resultado;
	}

	@Override
	protected void onPostExecute(String result) {
		Log.d("Login", statusCode + " ==>" + result);

		// the server answers with the identifier of the saved survey; the activity may be gone by
		// now, so the helper is taken from the manager
		if (statusCode == HttpStatus.SC_OK) {
			// This getHelper is paired with releaseHelper in finally, so the manager's use count
			// returns to where it was.
			DatabaseHelper helper = OpenHelperManager.getHelper(activity, DatabaseHelper.class);
			try {
				// A non-numeric body, or an id with no stored record, throws here, and the record
				// keeps jaEnviada false.
				PesquisaRespondida entity = helper.getPesquisaRespondidaDao().queryForId(Integer.parseInt(result));
				entity.setJaEnviada(true);
				helper.getPesquisaRespondidaDao().update(entity);
			} catch (Exception e) {
			} finally {
				OpenHelperManager.releaseHelper();
			}
		}
	}

}

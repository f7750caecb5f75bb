/*
 * Parses a JSON document listing "montadoras", each with a "carros" array, into a map from each
 * montadora's "nome" to the "nome" values of its cars, kept in one shared instance. Callers get
 * the instance through getInstance, fill it once with popular, check estaPopulado and look up
 * lists with fromMontadora or getMapa.
 */
package br.com.meldarel.volkswagen.database;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarrosUtils  {

	private static CarrosUtils instance;

	/**
	 * TreeMap keeps keys in string order; a montadora name that appears twice replaces the earlier
	 * list.
	 */
	private Map<String, List<String>> mapa;

	private CarrosUtils() {
		mapa = new TreeMap<String, List<String>>();
	}

	public Map<String, List<String>> getMapa (){
		return mapa;
	}

	public List<String> fromMontadora(String montadora){
		// Returns null when the name was never loaded.
		return mapa.get(montadora);
	}

	public boolean estaPopulado(){
		return mapa.size()>0;
	}

	/**
	 * The whole stream is read as UTF-8 before parsing, and it is closed in finally on every path.
	 * On a parse error or missing key, the error is logged and rethrown unchecked, and entries
	 * already put stay in the map.
	 */
	public void popular(InputStream is){
		Writer writer = new StringWriter();
		char[] buffer = new char[1024];

		try {
			Reader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"));
			int n;
			while ((n = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);
			}

			String jsonString = writer.toString();
			JSONObject raizJSON = new JSONObject(jsonString);
			JSONArray montadoras = raizJSON.getJSONArray("montadoras");
			for(int l=0;l < montadoras.length(); l++){
				JSONObject montadoraJSON = montadoras.getJSONObject(l);
				List<String> carros = new ArrayList<String>();

				JSONArray carrosJSON = montadoraJSON.getJSONArray("carros");
				for (int k = 0; k < carrosJSON.length(); k++) {
					JSONObject carroJSON = carrosJSON.getJSONObject(k);
					carros.add(carroJSON.getString("nome"));
				}
				mapa.put(montadoraJSON.getString("nome"), carros);
			}
		} catch (Exception e){
			Log.e("DB", e.getMessage());
			throw new RuntimeException(e);
		} finally {
			try {
				is.close();
			} catch (IOException e) {

			}
		}
	}

	/**
	 * Synchronized so that two threads making the first call concurrently cannot create two
	 * instances.
	 */
	public static synchronized CarrosUtils getInstance(){
		if(instance ==null){
			instance = new CarrosUtils();
		}
		return instance;
	}

}

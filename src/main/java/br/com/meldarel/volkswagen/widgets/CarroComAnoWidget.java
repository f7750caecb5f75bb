/*
 * Builds a vehicle question from three spinners: manufacturer, car and year. The constructor fills
 * the manufacturer spinner from the keys of the CarrosUtils map and the year spinner from anos().
 * It gives the car spinner an empty adapter, which a selection listener refills with the chosen
 * manufacturer's cars. getRespostas later reads the three current selections back as Resposta
 * objects carrying the question's identificador.
 */
package br.com.meldarel.volkswagen.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.meldarel.volkswagen.BaseActivity;
import br.com.meldarel.volkswagen.R;
import br.com.meldarel.volkswagen.database.CarrosUtils;
import br.com.meldarel.volkswagen.model.Questao;
import br.com.meldarel.volkswagen.model.Resposta;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CarroComAnoWidget extends QuestaoWidget {

	private BaseActivity context;

	/**
	 * Returns up to three answers in the order manufacturer, car, year, labelled montadora,
	 * automovel and ano. A missing spinner or no selection adds nothing. An empty manufacturer or
	 * year string is also skipped, so the blank first year entry yields no year answer.
	 */
	public List<Resposta> getRespostas() {
		List<Resposta> respostas = new ArrayList<Resposta>();

		Spinner spinner = (Spinner) findViewById(R.id.montadora);

		if ((spinner != null) && (spinner.getSelectedItem() != null) && (!spinner.getSelectedItem().toString().equals(""))) {
			Resposta resposta = new Resposta("montadora", spinner.getSelectedItem().toString(), questao.getIdentificador());
			respostas.add(resposta);
		}

		Spinner carroSpinner = (Spinner) findViewById(R.id.automovel);

		if ((carroSpinner != null) && (carroSpinner.getSelectedItem() != null)) {
			Resposta resposta = new Resposta("automovel", carroSpinner.getSelectedItem().toString(), questao.getIdentificador());
			respostas.add(resposta);
		}

		Spinner anoSpinner = (Spinner) findViewById(R.id.ano);

		if ((anoSpinner != null) && (anoSpinner.getSelectedItem() != null) && (!anoSpinner.getSelectedItem().toString().equals(""))) {
			Resposta resposta = new Resposta("ano", anoSpinner.getSelectedItem().toString(), questao.getIdentificador());
			respostas.add(resposta);
		}

		return respostas;
	}

	/**
	 * Returns a blank entry followed by the years 2013 down to 1981, 34 entries in all. The loop
	 * stops before 1980, so 1980 is not offered.
	 */
	public List<String> anos() {
		List<String> anos = new ArrayList<String>();
		anos.add("");
		for (int i = 2013; i > 1980; i--) {
			anos.add(String.valueOf(i));
		}
		return anos;
	}

	public CarroComAnoWidget(BaseActivity context, Questao questao) {
		this(context, questao, R.layout.widget_carro_com_numero);
	}

	/**
	 * The layout must contain titulo_questao, montadora, automovel and ano, because each is
	 * dereferenced without a null check.
	 */
	public CarroComAnoWidget(BaseActivity context, Questao questao, int layout) {
		super(context);
		this.questao = questao;
		this.context = context;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(layout, this, true);

		TextView textView = (TextView) findViewById(R.id.titulo_questao);
		textView.setTypeface(context.getNegrito());
		textView.setText(questao.getEnunciado());

		// The manufacturer order follows the map's key-set iteration order, copied into an array
		// for the adapter.
		Set<String> keys = CarrosUtils.getInstance().getMapa().keySet();
		String[] spinnerArray = new String[keys.size()];
		keys.toArray(spinnerArray);

		final Spinner spinner = (Spinner) findViewById(R.id.montadora);
		final Spinner carroSpinner = (Spinner) findViewById(R.id.automovel);

		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, spinnerArray);

		spinner.setAdapter(spinnerArrayAdapter);

		final Spinner anoSpinner = (Spinner) findViewById(R.id.ano);

		ArrayAdapter<String> anoArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, anos());

		anoSpinner.setAdapter(anoArrayAdapter);

		// Starts empty; cars appear only once a manufacturer is selected.
		ArrayAdapter<String> spinnerAutomovelArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, new ArrayList<String>());

		carroSpinner.setAdapter(spinnerAutomovelArrayAdapter);

		// Reload the car list whenever another manufacturer is selected
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String montadora = (String) parent.getAdapter().getItem(position);

				ArrayAdapter adapter = (ArrayAdapter) carroSpinner.getAdapter();

				// Clearing before adding replaces the car list instead of appending to it. This
				// needs a modifiable backing list, which the ArrayList given above provides.
				adapter.clear();
				adapter.addAll(CarrosUtils.getInstance().fromMontadora(montadora));
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
}

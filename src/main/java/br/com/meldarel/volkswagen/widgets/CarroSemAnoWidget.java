/*
 * Builds a vehicle question from two spinners, manufacturer and car, with no year. The constructor
 * fills the manufacturer spinner from the keys of the CarrosUtils map and gives the car spinner an
 * empty adapter. A selection listener refills that adapter with the chosen manufacturer's cars.
 * getRespostas reads both selections back as Resposta objects carrying the question's
 * identificador.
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

public class CarroSemAnoWidget extends QuestaoWidget {

	private BaseActivity context;

	/**
	 * Returns up to two answers, labelled montadora then automovel. A missing spinner, no
	 * selection or an empty string for either one adds nothing for that spinner.
	 */
	public List<Resposta> getRespostas() {
		List<Resposta> respostas = new ArrayList<Resposta>();

		Spinner spinner = (Spinner) findViewById(R.id.montadora);

		if ((spinner != null) && (spinner.getSelectedItem() != null) && (!spinner.getSelectedItem().toString().equals(""))) {
			Resposta resposta = new Resposta("montadora", spinner.getSelectedItem().toString(), questao.getIdentificador());
			respostas.add(resposta);
		}

		Spinner carroSpinner = (Spinner) findViewById(R.id.automovel);

		if ((carroSpinner != null) && (carroSpinner.getSelectedItem() != null) && (!carroSpinner.getSelectedItem().toString().equals(""))) {
			Resposta resposta = new Resposta("automovel", carroSpinner.getSelectedItem().toString(), questao.getIdentificador());
			respostas.add(resposta);
		}

		return respostas;
	}

	public CarroSemAnoWidget(BaseActivity context, Questao questao) {
		this(context, questao, R.layout.widget_carro_sem_numero);
	}

	/**
	 * The layout must contain titulo_questao, montadora and automovel, because each is
	 * dereferenced without a null check.
	 */
	public CarroSemAnoWidget(BaseActivity context, Questao questao, int layout) {
		super(context);
		this.questao = questao;
		this.context = context;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(layout, this, true);

		TextView textView = (TextView) findViewById(R.id.titulo_questao);
		textView.setTypeface(context.getNegrito());
		textView.setText(questao.getEnunciado());

		// The manufacturer order follows the map's key-set iteration order.
		Set<String> keys = CarrosUtils.getInstance().getMapa().keySet();
		String[] spinnerArray = new String[keys.size()];
		keys.toArray(spinnerArray);

		final Spinner spinner = (Spinner) findViewById(R.id.montadora);
		final Spinner carroSpinner = (Spinner) findViewById(R.id.automovel);

		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, spinnerArray);

		spinner.setAdapter(spinnerArrayAdapter);

		// Starts empty; cars appear only after a manufacturer is selected.
		ArrayAdapter<String> spinnerAutomovelArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, new ArrayList<String>());

		carroSpinner.setAdapter(spinnerAutomovelArrayAdapter);

		// Reload the car list whenever another manufacturer is selected
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				String montadora = (String) parent.getAdapter().getItem(position);

				ArrayAdapter adapter = (ArrayAdapter) carroSpinner.getAdapter();

				// Clear, add, then notify, so a new manufacturer replaces the old car list in the
				// spinner instead of adding to it.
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

/*
 * One row of a matrix question: the alternative's text as a label, followed by quant unlabelled
 * radio buttons numbered 1 to quant. getResposta turns the checked button into one answer for the
 * alternative's question, or returns null when none is checked.
 */
package br.com.meldarel.volkswagen.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.meldarel.volkswagen.BaseActivity;
import br.com.meldarel.volkswagen.R;
import br.com.meldarel.volkswagen.model.Alternativa;
import br.com.meldarel.volkswagen.model.Questao;
import br.com.meldarel.volkswagen.model.Resposta;

public class MatrizLinhaWidget extends LinearLayout {
	protected BaseActivity context;

	protected Questao questao;

	private Alternativa alternativa;

	public MatrizLinhaWidget(BaseActivity context, Alternativa alternativa, int quant) {
		super(context);
		this.alternativa = alternativa;

		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.widget_linha_escolha, this, true);

		TextView textView = (TextView) findViewById(R.id.titulo_alternativa);
		textView.setTypeface(context.getNegrito());
		textView.setText(alternativa.getTexto());

		RadioGroup rg = (RadioGroup) findViewById(R.id.radio_escolhas);
		rg.setOrientation(HORIZONTAL);

		// Share the grid width evenly among the buttons
		int size = getResources().getInteger(R.integer.radio_grade) / quant;

		// Counting down while inserting at index 0 leaves the tags running from 1 to quant, left
		// to right.
		for (int i = quant; i > 0; i--) {
			RadioButton newRadioButton = new RadioButton(context);
			newRadioButton.setTag(i);
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(size, LinearLayout.LayoutParams.WRAP_CONTENT);
			rg.addView(newRadioButton, 0, layoutParams);
		}
	}

	public Resposta getResposta() {

		Resposta resposta = null;

		RadioGroup rg = (RadioGroup) findViewById(R.id.radio_escolhas);

		if ((rg != null) && (rg.getCheckedRadioButtonId() > 0)) {
			RadioButton radioButton = (RadioButton) rg.findViewById(rg.getCheckedRadioButtonId());

			if (radioButton != null) {
				// The label is the alternative's text and the value is the chosen button's number.
				resposta = new Resposta(alternativa.getTexto(), radioButton.getTag().toString(), alternativa.getQuestao());
			}
		}

		return resposta;
	}
}

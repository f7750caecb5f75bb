/*
 * Shows a question whose options are the numbers 1 to N, with N parsed from the question's apoio
 * text. The constructor inflates the layout, sets the bold title and builds one radio button per
 * number. getRespostas returns the checked button's number as a single answer with an empty label.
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
import br.com.meldarel.volkswagen.model.Questao;
import br.com.meldarel.volkswagen.model.Resposta;

import java.util.ArrayList;
import java.util.List;

public class EscolhaComNumeroWidget extends QuestaoWidget {

	public EscolhaComNumeroWidget(BaseActivity context, Questao questao) {
		this(context, questao, R.layout.widget_escolha_numeros);

	}

	/**
	 * Returns an empty list when nothing is checked, since getCheckedRadioButtonId then gives -1.
	 * Otherwise it returns one Resposta whose value is the button's tag, the number the button
	 * shows.
	 */
	public List<Resposta> getRespostas() {
		List<Resposta> respostas = new ArrayList<Resposta>();

		RadioGroup rg = (RadioGroup) findViewById(R.id.radio_escolhas);

		if ((rg != null) && (rg.getCheckedRadioButtonId() > 0)) {
			RadioButton radioButton = (RadioButton) rg.findViewById(rg.getCheckedRadioButtonId());

			if (radioButton != null) {
				Resposta resposta = new Resposta("", radioButton.getTag().toString(), questao.getIdentificador());
				respostas.add(resposta);
			}
		}

		return respostas;
	}

	public EscolhaComNumeroWidget(BaseActivity context, Questao questao, int layout) {
		super(context);
		this.questao = questao;

		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(layout, this, true);

		TextView textView = (TextView) findViewById(R.id.titulo_questao);
		textView.setTypeface(context.getNegrito());
		textView.setText(questao.getEnunciado());

		// The help field holds the number of options to offer
		createRadioButton(Integer.parseInt(questao.getApoio()));
	}

	private void createRadioButton(Integer quant) {
		RadioGroup rg = (RadioGroup) findViewById(R.id.radio_escolhas);

		// Counts down while inserting each button at index 0, so the group ends in ascending
		// order. For quant 3, button 3 is added, then 2 before it, then 1, giving 1, 2, 3. A count
		// of zero or less adds no buttons.
		for (int i = quant; i > 0; i--) {
			RadioButton newRadioButton = new RadioButton(context);
			newRadioButton.setTag(i);
			newRadioButton.setText(String.valueOf(i));
			newRadioButton.setTypeface(context.getNegrito());
			newRadioButton.setTextColor(context.getResources().getColor(R.color.alternativa));
			LinearLayout.LayoutParams layoutParams = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			rg.addView(newRadioButton, 0, layoutParams);
		}
	}
}

/*
 * Builds a single-choice question with a title, optional help text, a row of image groups and a
 * radio group filled from the question's alternatives. Groups come from the activity's helper, and
 * each becomes a GrupoWidget whose width depends on its image count. getRespostas returns the
 * checked option's text as the only answer, or nothing when none is checked.
 */
package br.com.meldarel.volkswagen.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.meldarel.volkswagen.BaseActivity;
import br.com.meldarel.volkswagen.R;
import br.com.meldarel.volkswagen.model.Alternativa;
import br.com.meldarel.volkswagen.model.Grupo;
import br.com.meldarel.volkswagen.model.Questao;
import br.com.meldarel.volkswagen.model.Resposta;

import java.util.ArrayList;
import java.util.List;

public class EscolhaWidget extends QuestaoWidget {
	public EscolhaWidget(BaseActivity context, Questao questao) {
		this(context, questao, R.layout.widget_escolha);
	}

	public EscolhaWidget(BaseActivity context, Questao questao, int layout) {
		super(context);
		this.questao = questao;

		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(layout, this, true);

		TextView textView = (TextView) findViewById(R.id.titulo_questao);
		textView.setTypeface(context.getNegrito());
		textView.setText(questao.getEnunciado());

		TextView textViewAjuda = (TextView) findViewById(R.id.titulo_ajuda);

		// The help text and image groups are both optional: a layout without titulo_ajuda skips
		// both.
		if (textViewAjuda != null) {

			if (questao.getApoio() != null && questao.getApoio().length() > 0) {
				textViewAjuda.setTypeface(context.getNegrito());
				textViewAjuda.setText(questao.getApoio());
			} else {
				// INVISIBLE keeps the view's space in the layout, unlike GONE.
				textViewAjuda.setVisibility(View.INVISIBLE);
			}

			List<Grupo> grupos = context.getHelper().getGrupos(questao);
			LinearLayout layoutGrupo = ((LinearLayout) findViewById(R.id.container_imagens));
			for (Grupo grupo : grupos) {
				// Width grows with the number of images in the group
				int quant = grupo.getImagens().split(";").length;
				// Each image is 81 pixels wide with a 5-pixel gap, so 90 per image is enough for
				// the group. For example, 3 images give 270, of which images and gaps take 253.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(quant * 90, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 5, 0);
				GrupoWidget widget = new GrupoWidget(context, grupo);
				widget.setGravity(Gravity.LEFT);
				layoutGrupo.addView(widget, layoutParams);
			}
		}

		createRadioButton(getAlternativas());
	}

	/**
	 * The answer's value is the checked button's tag, which is the alternative's text; its label
	 * is empty.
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

	@SuppressWarnings("deprecation")
	private void createRadioButton(List<Alternativa> alternativas) {
		RadioGroup rg = (RadioGroup) findViewById(R.id.radio_escolhas);

		// Few short options fit side by side; otherwise stack them
		if (alternativas.size() < 3 && alternativas.get(0).getTexto().length() < 20) {
			rg.setOrientation(RadioGroup.HORIZONTAL);
		} else {
			rg.setOrientation(RadioGroup.VERTICAL);
		}

		for (Alternativa alternativa : alternativas) {
			RadioButton newRadioButton = new RadioButton(context);
			newRadioButton.setText(alternativa.getTexto());
			newRadioButton.setTag(alternativa.getTexto());
			newRadioButton.setTypeface(context.getNegrito());
			newRadioButton.setTextColor(context.getResources().getColor(R.color.alternativa));
			LinearLayout.LayoutParams layoutParams = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Inserting at index 0 shows the options in reverse list order, so [A, B, C] appears
			// as C, B, A.
			rg.addView(newRadioButton, 0, layoutParams);
		}
	}
}

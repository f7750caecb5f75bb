/*
 * Builds a question view with the statement in bold and one checkbox per alternative loaded for
 * the question, then turns the checked boxes into answers. The constructor inflates the layout,
 * fills the title, and only then calls render, which fills the container_escolhas view.
 * getRespostas reads back the same container, so render and getRespostas must keep using the same
 * view id.
 */
package br.com.meldarel.volkswagen.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.meldarel.volkswagen.BaseActivity;
import br.com.meldarel.volkswagen.R;
import br.com.meldarel.volkswagen.model.Alternativa;
import br.com.meldarel.volkswagen.model.Questao;
import br.com.meldarel.volkswagen.model.Resposta;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class MultiplaEscolhaWidget.
 */
public class MultiplaEscolhaWidget extends QuestaoWidget {

	/**
	 * Holds the same activity that the superclass stores in its protected context field; this
	 * private field hides that one inside this class.
	 */
	private BaseActivity context;

	/**
	 * Instantiates a new multipla escolha widget.
	 * 
	 * @param context the context
	 * @param questao the questao
	 */
	public MultiplaEscolhaWidget(BaseActivity context, Questao questao) {
		this(context, questao, R.layout.widget_multipla_escolha);
	}

	/**
	 * Instantiates a new multipla escolha widget.
	 * 
	 * @param context the context
	 * @param questao the questao
	 * @param layout the layout
	 */
	public MultiplaEscolhaWidget(BaseActivity context, Questao questao, int layout) {
		super(context);
		// questao must be assigned before render(getAlternativas()) below, because getAlternativas
		// reads this field to load the alternatives.
		this.questao = questao;
		this.context = context;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with attachToRoot true makes the layout's views children of this widget, so
		// the findViewById calls that follow can find titulo_questao and container_escolhas.
		li.inflate(layout, this, true);

		TextView titulo = (TextView) findViewById(R.id.titulo_questao);
		titulo.setTypeface(context.getNegrito());
		titulo.setText(questao.getEnunciado());

		render(getAlternativas());
	}

	/* (non-Javadoc)
	 * @see br.com.meldarel.volkswagen.widgets.QuestaoWidget#getRespostas()
	 */
	@Override
	public List<Resposta> getRespostas() {
		List<Resposta> respostas = new ArrayList<Resposta>();
		LinearLayout layout = (LinearLayout) findViewById(R.id.container_escolhas);
		for (int i = 0; i < layout.getChildCount(); i++) {
			View v = layout.getChildAt(i);
			// Only CheckBox children become answers; any other view in the container is skipped.
			if (v instanceof CheckBox) {
				CheckBox checkBox = ((CheckBox) v);
				if (checkBox.isChecked()) {
					// Each checked box gives one Resposta built from its label text, the fixed
					// value "1" and the question's identifier. For example, with three
					// alternatives and only the second checked, the list holds one Resposta; with
					// none checked it is empty.
					Resposta resposta = new Resposta(checkBox.getText().toString(), "1", questao.getIdentificador());
					respostas.add(resposta);
				}
			}
		}
		return respostas;
	}

	/**
	 * Render.
	 * 
	 * @param alternativas the alternativas
	 */
	private void render(List<Alternativa> alternativas) {
		LinearLayout layout = (LinearLayout) findViewById(R.id.container_escolhas);
		for (Alternativa alternativa : alternativas) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			CheckBox checkBox = new CheckBox(context);
			// With TOP and LEFT gravity, a label that wraps onto several lines starts at the box's
			// top-left corner.
			checkBox.setGravity(Gravity.TOP | Gravity.LEFT);
			checkBox.setText(alternativa.getTexto());
			checkBox.setTypeface(context.getNegrito());
			checkBox.setTextAppearance(context, R.style.alternativa);
			layout.addView(checkBox, layoutParams);
		}
	}
}

package br.com.meldarel.volkswagen.widgets;

import android.widget.LinearLayout;

import br.com.meldarel.volkswagen.BaseActivity;
import br.com.meldarel.volkswagen.model.Alternativa;
import br.com.meldarel.volkswagen.model.Questao;
import br.com.meldarel.volkswagen.model.Resposta;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class QuestaoWidget.
 */
public abstract class QuestaoWidget extends LinearLayout {

	/** The questao. */
	protected Questao questao;

	/** The context. */
	protected BaseActivity context;

	/**
	 * Gets the respostas.
	 * 
	 * @return the respostas
	 */
	public List<Resposta> getRespostas() {
		// The default answer list is empty and never null. Subclasses that collect input override
		// this.
		List<Resposta> respostas = new ArrayList<Resposta>();
		return respostas;
	}

	/**
	 * Instantiates a new questao widget.
	 * 
	 * @param context the context
	 */
	public QuestaoWidget(BaseActivity context) {
		super(context);
		// Kept here so getAlternativas can reach the activity's helper. Some subclasses also store
		// the same activity in their own field.
		this.context = context;
	}

	/**
	 * Gets the alternativas.
	 * 
	 * @return the alternativas
	 */
	protected List<Alternativa> getAlternativas() {
		// The questao field must already be assigned, as every subclass constructor does before
		// loading alternatives.
		return context.getHelper().getAlternativas(questao);
	}
}

package br.com.meldarel.volkswagen.widgets;

import br.com.meldarel.volkswagen.BaseActivity;
import br.com.meldarel.volkswagen.R;
import br.com.meldarel.volkswagen.model.Questao;

/**
 * The Class ValorWidget.
 */
public class ValorWidget extends NumericoWidget {

	/** The context. */
	private BaseActivity context;

	/**
	 * Instantiates a new valor widget.
	 * 
	 * @param context the context
	 * @param questao the questao
	 */
	public ValorWidget(BaseActivity context, Questao questao) {
		// Uses widget_valor by default. Answers come from the inherited getRespostas, so this
		// layout must provide campo_numero.
		this(context, questao, R.layout.widget_valor);
	}

	/**
	 * Instantiates a new valor widget.
	 * 
	 * @param context the context
	 * @param questao the questao
	 * @param layout the layout
	 */
	public ValorWidget(BaseActivity context, Questao questao, int layout) {
		super(context, questao, layout);
		this.questao = questao;
		this.context = context;
	}
}

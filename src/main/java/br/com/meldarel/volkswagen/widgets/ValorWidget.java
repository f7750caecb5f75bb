package br.com.meldarel.volkswagen.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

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
		// The superclass constructor already inflates the given layout and sets the title from
		// enunciado.
		super(context, questao, layout);
		this.questao = questao;
		this.context = context;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(layout, this, true);

		TextView titulo = (TextView) findViewById(R.id.titulo_questao);
		titulo.setTypeface(context.getNegrito());
		titulo.setText(questao.getEnunciado());
	}
}

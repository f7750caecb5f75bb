package br.com.meldarel.volkswagen.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import br.com.meldarel.volkswagen.BaseActivity;
import br.com.meldarel.volkswagen.R;
import br.com.meldarel.volkswagen.model.Questao;
import br.com.meldarel.volkswagen.model.Resposta;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class NumericoWidget.
 */
public class NumericoWidget extends QuestaoWidget {

	/** The context. */
	private BaseActivity context;

	/**
	 * Instantiates a new numerico widget.
	 * 
	 * @param context the context
	 * @param questao the questao
	 */
	public NumericoWidget(BaseActivity context, Questao questao) {
		this(context, questao, R.layout.widget_numerico);
	}

	/**
	 * Instantiates a new numerico widget.
	 * 
	 * @param context the context
	 * @param questao the questao
	 * @param layout the layout
	 */
	public NumericoWidget(BaseActivity context, Questao questao, int layout) {
		// Subclasses pass their own layout here. It must contain titulo_questao, and campo_numero,
		// which getRespostas reads.
		super(context);
		this.questao = questao;
		this.context = context;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(layout, this, true);

		TextView titulo = (TextView) findViewById(R.id.titulo_questao);
		titulo.setTypeface(context.getNegrito());
		titulo.setText(questao.getEnunciado());
	}

	/* (non-Javadoc)
	 * @see br.com.meldarel.volkswagen.widgets.QuestaoWidget#getRespostas()
	 */
	@Override
	public List<Resposta> getRespostas() {
		List<Resposta> respostas = new ArrayList<Resposta>();
		EditText campoNumero = (EditText) findViewById(R.id.campo_numero);

		// Empty or whitespace-only input gives no answer. Otherwise the text is stored untrimmed
		// under the key "texto".
		if (campoNumero.getText() != null && !campoNumero.getText().toString().trim().equals("")) {
			Resposta resposta = new Resposta("texto", campoNumero.getText().toString(), questao.getIdentificador());
			respostas.add(resposta);
		}
		return respostas;
	}

}

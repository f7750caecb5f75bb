package br.com.meldarel.volkswagen.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import br.com.meldarel.volkswagen.BaseActivity;
import br.com.meldarel.volkswagen.R;
import br.com.meldarel.volkswagen.model.Alternativa;
import br.com.meldarel.volkswagen.model.Questao;
import br.com.meldarel.volkswagen.model.Resposta;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class MatrizWidget.
 */
public class MatrizWidget extends QuestaoWidget {

	/** The context. */
	private BaseActivity context;

	/**
	 * Instantiates a new matriz widget.
	 * 
	 * @param context the context
	 * @param questao the questao
	 */
	public MatrizWidget(BaseActivity context, Questao questao) {
		// Uses the grid layout by default; any layout passed in must provide titulo_questao,
		// linha_labels and container_alternativas.
		this(context, questao, R.layout.widget_grade);
	}

	/**
	 * Instantiates a new matriz widget.
	 * 
	 * @param context the context
	 * @param questao the questao
	 * @param layout the layout
	 */
	public MatrizWidget(BaseActivity context, Questao questao, int layout) {
		super(context);
		this.context = context;
		this.questao = questao;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(layout, this, true);

		TextView titulo = (TextView) findViewById(R.id.titulo_questao);
		titulo.setTypeface(context.getNegrito());
		titulo.setText(questao.getEnunciado());

		TextView textoAjuda = (TextView) findViewById(R.id.titulo_ajuda);

		if (textoAjuda != null) {
			// The help text shows only when apoio is not blank and its first non-blank character
			// is a digit. Otherwise the view is made INVISIBLE, which keeps its space in the
			// layout.
			if (questao.getApoio() != null && questao.getApoio().trim().length() > 0 && Character.isDigit(questao.getApoio().trim().charAt(0))) {
				textoAjuda.setTypeface(context.getNegrito());
				textoAjuda.setText(questao.getApoio());
			} else {
				textoAjuda.setVisibility(View.INVISIBLE);
			}
		}

		TableRow layoutLabels = (TableRow) findViewById(R.id.linha_labels);

		// Apoio is split on commas, giving one column header per item. For example, "1 Ruim, 2
		// Bom, 3 Ótimo" gives three headers. A null apoio counts as empty.
		String[] labels = (questao.getApoio() == null ? "" : questao.getApoio()).split(",");

		for (String rotulo : labels) {
			rotulo = rotulo.trim();

			TextView label = new TextView(context);
			label.setTypeface(context.getNegrito());
			// A header starting with a digit keeps only the text before its first space, so "1
			// Ruim" shows as "1".
			if (rotulo.length() > 0 && Character.isDigit(rotulo.charAt(0))) {
				label.setText(rotulo.split(" ")[0]);
			} else {
				label.setText(rotulo);
			}
			label.setPadding(5, 0, 0, 0);
			label.setTextAppearance(context, R.style.label_grade);
			// Each header gets an equal share of the labels_grade width. Integer division drops
			// the remainder: 100 split across 3 labels gives 33 each.
			layoutLabels.addView(label, new TableRow.LayoutParams(getResources().getInteger(R.integer.labels_grade) / labels.length, ViewGroup.LayoutParams.WRAP_CONTENT));

		}

		carregar(getAlternativas());
	}

	/* (non-Javadoc)
	 * @see br.com.meldarel.volkswagen.widgets.QuestaoWidget#getRespostas()
	 */
	@Override
	public List<Resposta> getRespostas() {
		List<Resposta> respostas = new ArrayList<Resposta>();
		LinearLayout layout = (LinearLayout) findViewById(R.id.container_alternativas);
		// Only MatrizLinhaWidget children count. A row that returns a null answer adds nothing, so
		// an untouched grid yields an empty list.
		for (int i = 0; i < layout.getChildCount(); i++) {
			View v = layout.getChildAt(i);
			if (v instanceof MatrizLinhaWidget) {
				MatrizLinhaWidget matrizLinhaWidget = ((MatrizLinhaWidget) v);
				Resposta resposta = matrizLinhaWidget.getResposta();
				if (resposta != null) {
					respostas.add(resposta);
				}
			}
		}
		return respostas;
	}

	/**
	 * Carregar.
	 * 
	 * @param alternativas the alternativas
	 */
	private void carregar(List<Alternativa> alternativas) {

		// The column count is derived the same way as the headers, so every row lines up with the
		// header row.
		int quant = (questao.getApoio() == null ? "" : questao.getApoio()).split(",").length;

		LinearLayout layout = (LinearLayout) findViewById(R.id.container_alternativas);
		for (Alternativa alternativa : alternativas) {
			layout.addView(new MatrizLinhaWidget(context, alternativa, quant), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

}

/*
 * Chooses the widget class that renders a question from the question's type, so callers get one
 * QuestaoWidget whatever the type.
 */
package br.com.meldarel.volkswagen.widgets;

import br.com.meldarel.volkswagen.BaseActivity;
import br.com.meldarel.volkswagen.model.Questao;

/**
 * A factory for creating QuestaoWidget objects.
 */
public class QuestaoFactory {

	/**
	 * Gets the widget.
	 * 
	 * @param context the context
	 * @param questao the questao
	 * @return the widget
	 */
	public static QuestaoWidget getWidget(BaseActivity context, Questao questao) {

		// The type constants are compared in order and the first match wins. A type with no listed
		// constant returns null, so a caller must handle null before adding the result to a
		// layout.
		return questao.getTipo() == Questao.ESCOLHA ? new EscolhaWidget(context, questao)
				: questao.getTipo() == Questao.ESCOLHA_COM_TEXTO ? new EscolhaComTextoWidget(context, questao)
				: questao.getTipo() == Questao.MATRIZ ? new MatrizWidget(context, questao)
				: questao.getTipo() == Questao.MULTIPLA_ESCOLHA ? new MultiplaEscolhaWidget(context, questao)
				: questao.getTipo() == Questao.NUMERICO ? new NumericoWidget(context, questao)
				: questao.getTipo() == Questao.VALOR ? new ValorWidget(context, questao)
				: questao.getTipo() == Questao.ESCOLHA_COM_NUMERO ? new EscolhaComNumeroWidget(context, questao)
				: questao.getTipo() == Questao.AUTOMOVEL_SEM_ANO ? new CarroSemAnoWidget(context, questao)
				: questao.getTipo() == Questao.AUTOMOVEL_COM_ANO ? new CarroComAnoWidget(context, questao)
				: null;
	}
}

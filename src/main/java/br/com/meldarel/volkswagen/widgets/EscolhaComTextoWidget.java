/*
 * Single-choice question that also takes free text: it reuses EscolhaWidget with a layout holding
 * a text field and adds that text to the parent's answers.
 */
package br.com.meldarel.volkswagen.widgets;

import android.widget.EditText;

import br.com.meldarel.volkswagen.BaseActivity;
import br.com.meldarel.volkswagen.R;
import br.com.meldarel.volkswagen.model.Questao;
import br.com.meldarel.volkswagen.model.Resposta;

import java.util.List;

public class EscolhaComTextoWidget extends EscolhaWidget {

	public EscolhaComTextoWidget(BaseActivity context, Questao questao) {
		super(context, questao, R.layout.widget_escolha_com_texto);
		this.questao = questao;
	}

	public List<Resposta> getRespostas() {
		List<Resposta> respostas = super.getRespostas();

		EditText editText = (EditText) findViewById(R.id.campo_texto);

		// Blank or whitespace-only text adds nothing; otherwise the untrimmed text is saved with
		// the label texto.
		if ((editText != null) && (!editText.getText().toString().trim().equals(""))) {
			Resposta resposta = new Resposta("texto", editText.getText().toString(), questao.getIdentificador());
			respostas.add(resposta);
		}

		return respostas;
	}
}

/*
 * Checks each question widget type on its own. Each test opens the survey that holds the widget,
 * inspects the views it built (image groups, options, matrix columns, spinners), then taps, types
 * or selects and checks what getRespostas gives as chave=valor strings. One test builds a matrix
 * straight from a Questao through QuestaoFactory to try unusual apoio values.
 */
package br.com.meldarel.volkswagen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.meldarel.volkswagen.widgets.CarroComAnoWidget;
import br.com.meldarel.volkswagen.widgets.CarroSemAnoWidget;
import br.com.meldarel.volkswagen.widgets.EscolhaComNumeroWidget;
import br.com.meldarel.volkswagen.widgets.EscolhaComTextoWidget;
import br.com.meldarel.volkswagen.widgets.EscolhaWidget;
import br.com.meldarel.volkswagen.widgets.GrupoWidget;
import br.com.meldarel.volkswagen.widgets.MatrizLinhaWidget;
import br.com.meldarel.volkswagen.widgets.MatrizWidget;
import br.com.meldarel.volkswagen.widgets.MultiplaEscolhaWidget;
import br.com.meldarel.volkswagen.model.Questao;
import br.com.meldarel.volkswagen.widgets.NumericoWidget;
import br.com.meldarel.volkswagen.widgets.QuestaoFactory;
import br.com.meldarel.volkswagen.widgets.ValorWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class QuestoesTest extends TelaTest {

	@Test
	public void escolhaMostraAjudaGruposDeImagensEAOpcaoMarcada() throws Exception {
		EscolhaWidget escolha = widget(abrir(R.id.pesquisa1), EscolhaWidget.class);
		TextView ajuda = (TextView) escolha.findViewById(R.id.titulo_ajuda);
		assertEquals(View.VISIBLE, ajuda.getVisibility());
		assertEquals("Escolha uma opção.", ajuda.getText().toString());

		// A TreeMap sorts the groups by name, so the toString comparison does not depend on screen
		// order.
		Map<String, Integer> grupos = new TreeMap<String, Integer>();
		for (GrupoWidget grupo : views(escolha, GrupoWidget.class)) {
			String nome = ((TextView) grupo.findViewById(R.id.nome_grupo)).getText().toString();
			grupos.put(nome, views(grupo, ImageView.class).size());
		}
		// Each count is the number of ImageViews under that GrupoWidget: one for Frias, two for
		// Quentes.
		assertEquals("{Frias=1, Quentes=2}", grupos.toString());

		assertEquals(Arrays.asList("Indicação", "Internet", "Televisão"), textos(escolha, RadioButton.class));
		// Nothing is answered until an option is marked; a choice answer has an empty key, hence
		// "=Internet".
		assertEquals(Collections.emptyList(), respostas(escolha));
		marcar(escolha, "Internet");
		assertEquals(Arrays.asList("=Internet"), respostas(escolha));
	}

	@Test
	public void escolhaSemApoioEscondeAAjuda() throws Exception {
		EscolhaWidget escolha = widget(abrir(R.id.pesquisa2), EscolhaWidget.class);
		// INVISIBLE, not GONE, so the hidden help still takes its space in the layout.
		assertEquals(View.INVISIBLE, escolha.findViewById(R.id.titulo_ajuda).getVisibility());
	}

	@Test
	public void escolhaComTextoTemUmCampoEAcrescentaOTextoNaoEmBranco() throws Exception {
		EscolhaComTextoWidget widget = widget(abrir(R.id.pesquisa1), EscolhaComTextoWidget.class);
		assertEquals(1, views(widget, EditText.class).size());
		assertEquals(Arrays.asList("Sim", "Não"), textos(widget, RadioButton.class));

		marcar(widget, "Não");
		EditText campo = (EditText) widget.findViewById(R.id.campo_texto);
		// Text that is only spaces counts as empty and adds no answer.
		campo.setText("   ");
		assertEquals(Arrays.asList("=Não"), respostas(widget));
		campo.setText("Carro da empresa");
		// Non-blank text adds a second answer, with key texto, after the choice.
		assertEquals(Arrays.asList("=Não", "texto=Carro da empresa"), respostas(widget));
	}

	@Test
	public void multiplaEscolhaDaUmaRespostaPorCaixaMarcada() throws Exception {
		MultiplaEscolhaWidget widget = widget(abrir(R.id.pesquisa1), MultiplaEscolhaWidget.class);
		assertEquals(3, views(widget, CheckBox.class).size());
		marcar(widget, "Preço");
		marcar(widget, "Design");
		List<String> respostas = respostas(widget);
		// Sorted so that the check does not depend on the order of the answers.
		Collections.sort(respostas);
		// Each checked box answers with its own label as key and 1 as value.
		assertEquals(Arrays.asList("Design=1", "Preço=1"), respostas);
	}

	@Test
	public void matrizTemColunasDoApoioEUmaRespostaPorLinhaMarcada() throws Exception {
		MatrizWidget matriz = widget(abrir(R.id.pesquisa1), MatrizWidget.class);
		// The column headers come from the question's apoio, one per item.
		assertEquals(Arrays.asList("1", "2", "3"), textos(matriz.findViewById(R.id.linha_labels), TextView.class));
		List<MatrizLinhaWidget> linhas = views(matriz, MatrizLinhaWidget.class);
		assertEquals(2, linhas.size());
		for (MatrizLinhaWidget linha : linhas) {
			assertEquals(3, views(linha, RadioButton.class).size());
			if (((TextView) linha.findViewById(R.id.titulo_alternativa)).getText().toString().equals("Vendedor")) {
				// The third radio button sits under header 3, so this row answers Vendedor=3; the
				// row left unmarked adds nothing.
				views(linha, RadioButton.class).get(2).performClick();
			}
		}
		assertEquals(Arrays.asList("Vendedor=3"), respostas(matriz));
	}

	@Test
	public void matrizMontaColunasDeApoioSoDeNumerosComItemEmBrancoEmBrancoOuNulo() throws Exception {
		PesquisaActivity tela = abrir(R.id.pesquisa1);
		Questao questao = new Questao();
		questao.setIdentificador(5);
		questao.setTipo(Questao.MATRIZ);
		// The expected headers are 1, 2, an empty one for the blank item, and 4 for "4 Ótimo", so
		// only the number of each item is kept.
		questao.setApoio("1,2, ,4 Ótimo");
		MatrizWidget matriz = (MatrizWidget) QuestaoFactory.getWidget(tela, questao);
		assertEquals(Arrays.asList("1", "2", "", "4"), textos(matriz.findViewById(R.id.linha_labels), TextView.class));
		// A blank or a null apoio still gives one empty column, with one radio button in each row.
		for (String apoio : new String[] { " ", null }) {
			questao.setApoio(apoio);
			matriz = (MatrizWidget) QuestaoFactory.getWidget(tela, questao);
			assertEquals(Arrays.asList(""), textos(matriz.findViewById(R.id.linha_labels), TextView.class));
			assertEquals(1, views(views(matriz, MatrizLinhaWidget.class).get(0), RadioButton.class).size());
		}
	}

	@Test
	public void numericoEValorRespondemOTextoDigitado() throws Exception {
		NumericoWidget numerico = widget(abrir(R.id.pesquisa2), NumericoWidget.class);
		assertEquals(Collections.emptyList(), respostas(numerico));
		((EditText) numerico.findViewById(R.id.campo_numero)).setText("3");
		// Typed text is answered under key texto, and an empty field adds nothing.
		assertEquals(Arrays.asList("texto=3"), respostas(numerico));

		ValorWidget valor = widget(abrir(R.id.pesquisa3), ValorWidget.class);
		assertEquals(1, views(valor, EditText.class).size());
		// The label must appear exactly once among the widget's TextViews.
		assertEquals(1, textos(valor, TextView.class).stream().filter("Quanto pagaria por ele?"::equals).count());
		((EditText) valor.findViewById(R.id.campo_numero)).setText("85000");
		assertEquals(Arrays.asList("texto=85000"), respostas(valor));
	}

	@Test
	public void escolhaComNumeroOfereceDeUmAtéOApoio() throws Exception {
		EscolhaComNumeroWidget widget = widget(abrir(R.id.pesquisa2), EscolhaComNumeroWidget.class);
		// The options run from 1 up to the apoio value, here 5.
		assertEquals(Arrays.asList("1", "2", "3", "4", "5"), textos(widget, RadioButton.class));
		marcar(widget, "4");
		assertEquals(Arrays.asList("=4"), respostas(widget));
	}

	@Test
	public void carroComAnoRecarregaOsCarrosDaMontadoraEDispensaAnoEmBranco() throws Exception {
		CarroComAnoWidget widget = widget(abrir(R.id.pesquisa1), CarroComAnoWidget.class);
		Spinner montadora = (Spinner) widget.findViewById(R.id.montadora);
		Spinner automovel = (Spinner) widget.findViewById(R.id.automovel);
		Spinner ano = (Spinner) widget.findViewById(R.id.ano);
		assertEquals(Arrays.asList("Chevrolet", "Fiat", "Volkswagen"), itens(montadora));
		assertEquals(Arrays.asList("Onix", "Prisma"), itens(automovel));
		// The first maker and car are already selected, so the widget answers them at once; no ano
		// answer appears while the year is unset.
		assertEquals(Arrays.asList("montadora=Chevrolet", "automovel=Onix"), respostas(widget));

		// Selecting the third maker reloads the car spinner through posted work, so the test calls
		// esperar before reading it.
		montadora.setSelection(2);
		esperar();
		assertEquals(Arrays.asList("Gol", "Polo", "Taigun"), itens(automovel));
		automovel.setSelection(1);
		// The year is found by its text, so its position in the list does not matter.
		ano.setSelection(itens(ano).indexOf("2010"));
		esperar();
		assertEquals(Arrays.asList("montadora=Volkswagen", "automovel=Polo", "ano=2010"), respostas(widget));
	}

	@Test
	public void carroSemAnoRespondeMontadoraEAutomovel() throws Exception {
		CarroSemAnoWidget widget = widget(abrir(R.id.pesquisa2), CarroSemAnoWidget.class);
		// A widget without a year has no ano spinner in its layout at all.
		assertTrue(widget.findViewById(R.id.ano) == null);
		((Spinner) widget.findViewById(R.id.montadora)).setSelection(1);
		esperar();
		((Spinner) widget.findViewById(R.id.automovel)).setSelection(1);
		esperar();
		assertEquals(Arrays.asList("montadora=Fiat", "automovel=Uno"), respostas(widget));
	}

	/**
	 * Reads a spinner's adapter items as strings, in adapter order.
	 */
	private static List<String> itens(Spinner spinner) {
		List<String> itens = new ArrayList<String>();
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			itens.add(spinner.getAdapter().getItem(i).toString());
		}
		return itens;
	}
}

/*
 * Checks the app end to end under Robolectric. A first launch imports three surveys and twelve
 * questions, and a second launch adds none. Each main-screen button opens its survey with one
 * widget per question, in order, and then a send button. The ORMLite config generator, run in a
 * separate JVM, must reproduce the stored config file.
 */
package br.com.meldarel.volkswagen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.meldarel.volkswagen.database.CarrosUtils;
import br.com.meldarel.volkswagen.database.DatabaseConfigUtil;
import br.com.meldarel.volkswagen.widgets.CarroComAnoWidget;
import br.com.meldarel.volkswagen.widgets.CarroSemAnoWidget;
import br.com.meldarel.volkswagen.widgets.EscolhaComNumeroWidget;
import br.com.meldarel.volkswagen.widgets.EscolhaComTextoWidget;
import br.com.meldarel.volkswagen.widgets.EscolhaWidget;
import br.com.meldarel.volkswagen.widgets.MatrizWidget;
import br.com.meldarel.volkswagen.widgets.MultiplaEscolhaWidget;
import br.com.meldarel.volkswagen.widgets.NumericoWidget;
import br.com.meldarel.volkswagen.widgets.SendButton;
import br.com.meldarel.volkswagen.widgets.ValorWidget;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AppTest extends TelaTest {

	@Test
	public void iniciarImportaAsPesquisasUmaVezSo() throws Exception {
		MainActivity main = iniciar();
		assertEquals(3, main.getHelper().getPesquisaDao().countOf());
		assertEquals(12, main.getHelper().getQuestaoDao().countOf());
		assertEquals(Arrays.asList("Gol", "Polo", "Taigun"), CarrosUtils.getInstance().fromMontadora("Volkswagen"));
		assertNotNull(main.getRegular());
		assertNotNull(main.getNegrito());
		for (int id : new int[] { R.id.pesquisa1, R.id.pesquisa2, R.id.pesquisa3 }) {
			Button botao = (Button) main.findViewById(id);
			assertFalse(botao.getText().toString().trim().isEmpty());
		}
		// Destroys the first main screen, so the second launch runs a fresh onCreate against the
		// rows already stored in this test.
		fechar(main);

		main = iniciar();
		// The counts stay the same after the relaunch, which shows the import is skipped once the
		// data is there.
		assertEquals(3, main.getHelper().getPesquisaDao().countOf());
		assertEquals(12, main.getHelper().getQuestaoDao().countOf());
	}

	@Test
	public void cadaBotaoAbreSuaPesquisaComAsQuestoesEmOrdem() throws Exception {
		MainActivity main = iniciar();
		confere(abrir(main, R.id.pesquisa1), "Pesquisa Geral", CarroComAnoWidget.class, EscolhaWidget.class, EscolhaComTextoWidget.class, MultiplaEscolhaWidget.class, MatrizWidget.class);
		confere(abrir(main, R.id.pesquisa2), "Pesquisa Seat", CarroSemAnoWidget.class, NumericoWidget.class, EscolhaComNumeroWidget.class, EscolhaWidget.class);
		confere(abrir(main, R.id.pesquisa3), "Pesquisa Taigun", EscolhaWidget.class, ValorWidget.class, EscolhaComTextoWidget.class);
	}

	/**
	 * Expects exactly tipos.length widgets followed by one SendButton, hence tipos.length + 1
	 * children. assertSame on getClass rejects subclasses, so a subclass of EscolhaWidget fails
	 * where EscolhaWidget is expected.
	 */
	private void confere(PesquisaActivity tela, String nome, Class<?>... tipos) {
		assertEquals(nome, ((TextView) tela.findViewById(R.id.titulo_pesquisa)).getText().toString());
		LinearLayout questoes = (LinearLayout) tela.findViewById(R.id.questoes);
		assertEquals(tipos.length + 1, questoes.getChildCount());
		for (int i = 0; i < tipos.length; i++) {
			assertSame(tipos[i], questoes.getChildAt(i).getClass());
		}
		View ultimo = questoes.getChildAt(tipos.length);
		assertTrue(ultimo instanceof SendButton);
		assertEquals("Enviar", ((Button) ultimo.findViewById(R.id.send_button)).getText().toString());
	}

	@Test
	public void configDoOrmLiteGeradaEIgualAQueOAppCarrega() throws Exception {
		// The path is relative, so the test must run from the module root.
		File config = new File("src/main/res/raw/ormlite_config.txt");
		// The bytes are kept so the finally block can put the file back exactly, since the
		// generator rewrites it.
		byte[] original = Files.readAllBytes(config.toPath());
		try {
			String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
			// The child JVM uses the same java binary and class path as the tests. It starts in
			// src/main so that it finds res/raw below it, and its output is then checked for the
			// message printed when it cannot find that folder.
			Process processo = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), DatabaseConfigUtil.class.getName())
					.directory(new File("src/main")).redirectErrorStream(true).start();
			String saida = new String(processo.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			// The generator's output serves as the failure message when the exit code is not 0.
			assertEquals(saida, 0, processo.waitFor());
			assertFalse(saida, saida.contains("Could not find raw directory"));
			List<String> gerada = Files.readAllLines(config.toPath(), StandardCharsets.UTF_8);
			List<String> guardada = Arrays.asList(new String(original, StandardCharsets.UTF_8).split("\n"));
			// Six dataClass= entries mean six persisted classes were found.
			assertEquals(6, gerada.stream().filter(linha -> linha.startsWith("dataClass=")).count());
			// Both files are compared from the third line on, so only their first two lines may
			// differ.
			assertEquals(semData(guardada), semData(gerada));
		} finally {
			// Restores the stored file even when an assertion fails, so a run never leaves the
			// regenerated config in place.
			Files.write(config.toPath(), original);
		}
	}

	private static List<String> semData(List<String> linhas) {
		// Returns a view that starts at index 2; a list with fewer than two lines throws.
		return linhas.subList(2, linhas.size());
	}
}

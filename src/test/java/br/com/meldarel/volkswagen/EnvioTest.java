/*
 * Follows a survey from the send button to the server. Each test launches the app, answers a
 * survey and checks the toast, whether the screen finished, the database rows, what naoEnviados
 * still holds and what ServidorPesquisas received. Setup moves the default time zone and makes
 * AsyncTasks run at once; teardown restores the zone and stops the server. If port 8080 is taken,
 * servidor stays null: only the first test checks for that, so the others need the port free.
 */
package br.com.meldarel.volkswagen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import br.com.meldarel.volkswagen.database.DatabaseHelper;
import br.com.meldarel.volkswagen.widgets.EscolhaWidget;
import br.com.meldarel.volkswagen.widgets.NumericoWidget;
import br.com.meldarel.volkswagen.widgets.ValorWidget;

import java.net.BindException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.ServidorPesquisas;

/**
 * Posts go to the stand-in in stubs/, reached through the hosts file in surefire's argLine. When
 * a stand-in started by hand holds its port (see the README), it takes the posts of the send test.
 */
public class EnvioTest extends TelaTest {

	private ServidorPesquisas servidor;

	/**
	 * Holds the zone in force before the test; pararServidor puts it back because setDefault
	 * changes it for the whole JVM.
	 */
	private final TimeZone fuso = TimeZone.getDefault();

	@Before
	public void iniciarServidor() throws Exception {
		// a zone where it is afternoon now, so 12-hour and 24-hour times differ
		int hora = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Picks the offset that makes the local hour 15. At 10 UTC, (51 - 10) % 24 - 12 = 5 gives
		// GMT+5 and 15:00. At 2 UTC, 49 % 24 - 12 = -11 gives GMT-11, which is 15:00 of the day
		// before. The offsets always fall between -12 and +11.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (51 - hora) % 24 - 12)));
		// each post runs as it is made, and its reply is handled at the next esperar()
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		try {
			// A BindException means another process holds 8080; servidor is then null, so any use
			// of it must check first.
			servidor = new ServidorPesquisas(8080);
		} catch (BindException e) {
			servidor = null;
		}
	}

	@After
	public void pararServidor() {
		TimeZone.setDefault(fuso);
		if (servidor != null) {
			servidor.parar();
		}
	}

	/**
	 * Answers pesquisa3 with "Não" on the choice and 85000 in the value field, then sends; the
	 * tests expect these answers as "=Não" and "texto=85000".
	 */
	private PesquisaActivity responderTaigun(MainActivity main) {
		PesquisaActivity tela = abrir(main, R.id.pesquisa3);
		marcar(widget(tela, EscolhaWidget.class), "Não");
		((EditText) widget(tela, ValorWidget.class).findViewById(R.id.campo_numero)).setText("85000");
		tela.findViewById(R.id.send_button).performClick();
		// the screen finishes right after posting, so it is gone before the reply arrives
		fechar(tela);
		// Runs the queued main-looper work, where the post's reply is handled after the screen is
		// gone.
		esperar();
		return tela;
	}

	private static void assertEnviadaAgora(Map<String, String> recebida) throws Exception {
		// The server gets the date as dd/MM/yyyy HH:mm:ss in the default zone. At local hour 15,
		// an hh field would read 03 and land twelve hours off, failing the one-minute check.
		Date data = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(new JSONObject(recebida.get("pesquisa")).getString("data"));
		assertTrue(Math.abs(data.getTime() - System.currentTimeMillis()) < 60000);
	}

	@Test
	public void enviarSalvaPostaEMarcaComoEnviada() throws Exception {
		MainActivity main = iniciar();
		PesquisaActivity tela = responderTaigun(main);
		assertEquals("Pesquisa salva com sucesso.", ShadowToast.getTextOfLatestToast());
		assertTrue(tela.isFinishing());
		DatabaseHelper banco = main.getHelper();
		assertEquals(1, banco.getPesquisaRespondidaDao().countOf());
		// The answered survey's key is 1 because it is the first one saved; the answers are
		// serialized just as they are posted.
		assertEquals(Arrays.asList("=Não", "texto=85000"), respostas(GWAsyncTask.toJSON(banco.getRespostas(1))));
		// An empty naoEnviados shows the server's reply marked the survey as sent.
		assertEquals(0, banco.naoEnviados().size());
		// The server checks run only when this test started the server itself.
		if (servidor != null) {
			Map<String, String> recebida = servidor.getRecebidas().get(0);
			JSONObject pesquisa = new JSONObject(recebida.get("pesquisa"));
			assertEquals("1", pesquisa.getString("id"));
			// 3 is the identificador of the survey that pesquisa3 opens.
			assertEquals("3", pesquisa.getString("pesquisa"));
			assertEquals(Arrays.asList("=Não", "texto=85000"), respostas(recebida.get("respostas")));
			assertEnviadaAgora(recebida);
		}
	}

	@Test
	public void semRespostaAvisaENaoSalvaNemPosta() throws Exception {
		MainActivity main = iniciar();
		PesquisaActivity tela = abrir(main, R.id.pesquisa3);
		// Sends with nothing answered.
		tela.findViewById(R.id.send_button).performClick();
		esperar();
		assertEquals("Nenhuma questão assinalada!", ShadowToast.getTextOfLatestToast());
		// The screen stays open so the survey can still be answered.
		assertFalse(tela.isFinishing());
		assertEquals(0, main.getHelper().getPesquisaRespondidaDao().countOf());
		assertEquals(0, servidor.getRecebidas().size());
	}

	@Test
	public void servidorForaDoArDeixaAPesquisaSalvaENaoEnviada() throws Exception {
		// Stopping the server first makes the post fail; nulling the field keeps pararServidor
		// from stopping it a second time.
		servidor.parar();
		servidor = null;
		MainActivity main = iniciar();
		responderTaigun(main);
		assertEquals(1, main.getHelper().getPesquisaRespondidaDao().countOf());
		assertEquals(1, main.getHelper().naoEnviados().size());
	}

	@Test
	public void redeQueVoltaReenviaCadaPesquisaComSuasRespostas() throws Exception {
		// a main screen closed and opened again hears the network once
		fechar(iniciar());
		MainActivity main = iniciar();
		ConnectivityManager conectividade = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo rede = conectividade.getActiveNetworkInfo();
		// With no active network nothing is posted, so both surveys wait in naoEnviados.
		shadowOf(conectividade).setActiveNetworkInfo(null);
		responderTaigun(main);
		PesquisaActivity seat = abrir(main, R.id.pesquisa2);
		((EditText) widget(seat, NumericoWidget.class).findViewById(R.id.campo_numero)).setText("3");
		seat.findViewById(R.id.send_button).performClick();
		assertEquals(2, main.getHelper().naoEnviados().size());
		assertEquals(0, servidor.getRecebidas().size());

		shadowOf(conectividade).setActiveNetworkInfo(rede);
		// Bringing the network back and broadcasting CONNECTIVITY_ACTION resends every unsent
		// survey; the toast gives their count.
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		esperar();
		assertEquals("2 pesquisa(s) sincronizada(s) com o servidor.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, main.getHelper().naoEnviados().size());
		assertEquals(2, servidor.getRecebidas().size());
		for (Map<String, String> recebida : servidor.getRecebidas()) {
			String id = new JSONObject(recebida.get("pesquisa")).getString("id");
			// The posts may arrive in either order, so the answers are matched by id: 1 is the
			// pesquisa3 survey sent first, and 2 is the pesquisa2 one.
			assertEquals(id.equals("1") ? Arrays.asList("=Não", "texto=85000") : Arrays.asList("montadora=Chevrolet", "automovel=Onix", "texto=3"),
					respostas(recebida.get("respostas")));
			assertEnviadaAgora(recebida);
		}
	}
}

/*
 * Base class for the screen tests. iniciar starts the activity named by the launcher intent; abrir
 * taps a main-screen button and builds the activity it asked for. Every controller started is
 * kept, so fecharTudo can pause, stop and destroy the screens, newest first, after each test. The
 * other helpers walk view trees and turn a widget's answers into chave=valor strings through the
 * same JSON the app posts.
 */
package br.com.meldarel.volkswagen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import br.com.meldarel.volkswagen.widgets.QuestaoWidget;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app's screens as a person would, from the launcher, and closes them after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TelaTest {

	/**
	 * Controllers of the screens still open, in start order; fechar removes one, and fecharTudo
	 * empties the list from the end.
	 */
	private final List<ActivityController<? extends Activity>> telas = new ArrayList<ActivityController<? extends Activity>>();

	protected MainActivity iniciar() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the manifest's launcher entry, so the cast fails if that entry is
		// not MainActivity.
		Class<? extends Activity> classe = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return (MainActivity) abrirTela(classe, intent);
	}

	protected PesquisaActivity abrir(MainActivity main, int botao) {
		main.findViewById(botao).performClick();
		// Robolectric only records the intent the click started; the activity is built here from
		// that intent.
		return abrirTela(PesquisaActivity.class, shadowOf(main).getNextStartedActivity());
	}

	protected PesquisaActivity abrir(int botao) throws Exception {
		return abrir(iniciar(), botao);
	}

	protected <T extends Activity> T abrirTela(Class<T> classe, Intent intent) {
		// setup runs the activity through create, start, resume and becoming visible.
		ActivityController<T> controle = Robolectric.buildActivity(classe, intent).setup();
		telas.add(controle);
		// Drains posted work so the screen has settled before the test reads it.
		esperar();
		return controle.get();
	}

	protected void fechar(Activity tela) {
		for (ActivityController<? extends Activity> controle : telas) {
			// Matched by identity; an activity not in the list is ignored.
			if (controle.get() == tela) {
				controle.pause().stop().destroy();
				// The method returns right after the removal, so the loop never continues over a
				// modified list.
				telas.remove(controle);
				return;
			}
		}
	}

	@SuppressWarnings("unchecked")
	protected <T extends QuestaoWidget> T widget(PesquisaActivity tela, Class<T> classe) {
		for (QuestaoWidget widget : tela.widgets) {
			// Needs an exact class match, so a subclass is never returned; the first match in
			// tela.widgets wins.
			if (widget.getClass() == classe) {
				return (T) widget;
			}
		}
		throw new AssertionError("sem " + classe.getSimpleName());
	}

	/** What a widget answers, as the server receives it: "chave=valor" per Resposta. */
	protected static List<String> respostas(QuestaoWidget widget) throws Exception {
		return respostas(GWAsyncTask.toJSON(widget.getRespostas()));
	}

	protected static List<String> respostas(String respostasJson) throws Exception {
		JSONArray json = new JSONArray(respostasJson);
		List<String> respostas = new ArrayList<String>();
		for (int i = 0; i < json.length(); i++) {
			JSONObject resposta = json.getJSONObject(i);
			// For example, {"chave":"texto","valor":"3"} gives texto=3, and an empty chave gives
			// =Não.
			respostas.add(resposta.getString("chave") + "=" + resposta.getString("valor"));
		}
		return respostas;
	}

	/** Every view of the given type below raiz, in screen order. */
	protected static <T extends View> List<T> views(View raiz, Class<T> classe) {
		List<T> achadas = new ArrayList<T>();
		// Walks depth first, parent before children, and includes the root itself when it matches.
		if (classe.isInstance(raiz)) {
			achadas.add(classe.cast(raiz));
		}
		if (raiz instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) raiz).getChildCount(); i++) {
				achadas.addAll(views(((ViewGroup) raiz).getChildAt(i), classe));
			}
		}
		return achadas;
	}

	protected static List<String> textos(View raiz, Class<? extends TextView> classe) {
		List<String> textos = new ArrayList<String>();
		for (TextView view : views(raiz, classe)) {
			textos.add(view.getText().toString());
		}
		return textos;
	}

	/** Taps the radio button or check box that shows texto. */
	protected static void marcar(View raiz, String texto) {
		for (CompoundButton botao : views(raiz, CompoundButton.class)) {
			if (botao.getText().toString().equals(texto)) {
				botao.performClick();
				// Lets the work posted by click listeners run before the answers are read.
				esperar();
				return;
			}
		}
		throw new AssertionError("sem opção " + texto);
	}

	protected static void esperar() {
		// Runs the main-looper tasks due within the next 100 ms of fake time, including delayed
		// ones.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@After
	public void fecharTudo() {
		while (!telas.isEmpty()) {
			// Closes from the newest screen back, so a survey screen is destroyed before the main
			// screen that opened it; each fechar shrinks the list.
			fechar(telas.get(telas.size() - 1).get());
		}
	}
}

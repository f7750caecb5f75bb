package br.com.meldarel.volkswagen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import br.com.meldarel.volkswagen.widgets.QuestaoWidget;

import java.util.ArrayList;
import java.util.List;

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

	private final List<ActivityController<? extends Activity>> telas = new ArrayList<ActivityController<? extends Activity>>();

	protected MainActivity iniciar() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> classe = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return (MainActivity) abrirTela(classe, intent);
	}

	protected PesquisaActivity abrir(MainActivity main, int botao) {
		main.findViewById(botao).performClick();
		return abrirTela(PesquisaActivity.class, shadowOf(main).getNextStartedActivity());
	}

	protected PesquisaActivity abrir(int botao) throws Exception {
		return abrir(iniciar(), botao);
	}

	protected <T extends Activity> T abrirTela(Class<T> classe, Intent intent) {
		ActivityController<T> controle = Robolectric.buildActivity(classe, intent).setup();
		telas.add(controle);
		shadowOf(Looper.getMainLooper()).idle();
		return controle.get();
	}

	protected void fechar(Activity tela) {
		for (ActivityController<? extends Activity> controle : telas) {
			if (controle.get() == tela) {
				controle.pause().stop().destroy();
				telas.remove(controle);
				return;
			}
		}
	}

	@SuppressWarnings("unchecked")
	protected <T extends QuestaoWidget> T widget(PesquisaActivity tela, Class<T> classe) {
		for (QuestaoWidget widget : tela.widgets) {
			if (widget.getClass() == classe) {
				return (T) widget;
			}
		}
		throw new AssertionError("sem " + classe.getSimpleName());
	}

	@After
	public void fecharTudo() {
		while (!telas.isEmpty()) {
			fechar(telas.get(telas.size() - 1).get());
		}
	}
}

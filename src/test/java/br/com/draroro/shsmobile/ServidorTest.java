package br.com.draroro.shsmobile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import servidor.ServidorSimulado;

/**
 * Runs the screens against the stand-in server on stubs/servidor/dados.txt; each AsyncTask runs
 * to its end inside execute(), and idle() then delivers what it posted to the UI thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServidorTest {

	/**
	 * Static, so there is one server per test class, and all its tests share its data and the
	 * commands it received.
	 */
	protected static ServidorSimulado servidor;

	@BeforeClass
	public static void iniciarServidor() throws Exception {
		// Binds port 8085 on loopback, so a second server fails to bind while one is open.
		servidor = new ServidorSimulado("stubs/servidor/dados.txt");
	}

	@AfterClass
	public static void pararServidor() throws Exception {
		servidor.close();
	}

	@Before
	public void executarTarefasNaHora() {
		// Runs each task on the calling thread, so a socket call blocks the test until the server
		// answers.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in through PrincipalActivity and returns the activity it starts, or null. */
	protected static Intent logar(PrincipalActivity principal, String usuario, String senha) {
		((EditText) principal.findViewById(R.id.editTextUsuario)).setText(usuario);
		((EditText) principal.findViewById(R.id.editTextSenha)).setText(senha);
		principal.findViewById(R.id.buttonLogar).performClick();
		idle();
		// Takes the intent off the queue, so a second call returns null.
		return shadowOf(principal).getNextStartedActivity();
	}

	protected static Intent logar(String usuario, String senha) {
		return logar(Robolectric.setupActivity(PrincipalActivity.class), usuario, senha);
	}
}

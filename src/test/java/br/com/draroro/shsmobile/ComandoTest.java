/*
 * Checks the command screen against the server in ServidorSimulado. A profile-18 login reaches
 * ComandoActivity, and its buttons send commands. A command for an unknown vehicle is refused,
 * another profile gets a no-permission dialog, and a missing selected vehicle closes the screen.
 * abrirMapa goes through login, list and map the way a user would. idle() runs after the clicks so
 * that results posted by the tasks reach the UI thread.
 */
package br.com.draroro.shsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import br.com.draroro.shsmobile.controle.DadosControle;
import br.com.draroro.shsmobile.modelo.Veiculo;

public class ComandoTest extends ServidorTest {

	/** Logs in, taps the first vehicle and picks Comandos on its map. */
	private MapaSistema abrirMapa(String usuario, String senha) {
		// logar returns the Intent that PrincipalActivity started, which opens Operacional for
		// this user.
		Operacional operacional = Robolectric.buildActivity(Operacional.class, logar(usuario, senha)).setup().get();
		// Tapping item 0 starts MapaSistema for the user's first vehicle, and its Intent is taken
		// next.
		shadowOf((ListView) operacional.findViewById(R.id.listViewVeiculos)).performItemClick(0);
		Intent intent = shadowOf(operacional).getNextStartedActivity();
		MapaSistema mapaSistema = Robolectric.buildActivity(MapaSistema.class, intent).setup().get();
		shadowOf(mapaSistema).clickMenuItem(R.id.menu_comandos);
		return mapaSistema;
	}

	@Test
	public void profile18SendsTheTappedCommandsForTheSelectedVehicle() {
		// The server and its list of received commands are shared by every test in the class, so
		// the list is emptied first for the exact check below.
		servidor.getComandosRecebidos().clear();
		Intent intent = shadowOf(abrirMapa("operador", "senha18")).getNextStartedActivity();
		assertEquals(ComandoActivity.class.getName(), intent.getComponent().getClassName());

		ComandoActivity comando = Robolectric.buildActivity(ComandoActivity.class, intent).setup().get();
		comando.findViewById(R.id.buttonBloquear).performClick();
		comando.findViewById(R.id.buttonDesativarRoubo).performClick();
		// Both clicks ran their tasks at once; idle() delivers what those tasks posted, including
		// the finish.
		idle();

		// Each command arrives as the vehicle id and the command joined by ';'. 101 is the
		// selected vehicle's id, and DASATIVAR_ROUBO is spelled as in the server's command list.
		assertEquals(List.of("101;BLOQUEAR", "101;DASATIVAR_ROUBO"), servidor.getComandosRecebidos());
		assertTrue(comando.isFinishing());
	}

	@Test
	public void aCommandForAnUnknownVehicleIsNotSent() {
		final String[] resposta = new String[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				resposta[0] = (String) msg.obj;
			}
		};
		// Id 999 matches no vehicle the server holds, so the server answers comando_nao_enviado
		// and the handler receives the text checked below.
		new DadosControle().enviarComando(handler, new Veiculo(999, "XXX0000", "CARRO", "0", "0", "0"), "BLOQUEAR");
		idle();

		assertEquals("Comando não enviado!", resposta[0]);
	}

	@Test
	public void anotherProfileGetsTheNoPermissionDialog() {
		MapaSistema mapaSistema = abrirMapa("visitante", "senha5");

		// No activity starts for this profile; the dialog is the only result.
		assertNull(shadowOf(mapaSistema).getNextStartedActivity());
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Você não tem permissão para enviar comandos.", shadowOf(dialogo).getMessage().toString());
	}

	@Test
	public void withNoSelectedVehicleTheDialogClosesTheScreen() {
		// The selected vehicle is static state in DadosControle, so clearing it here controls what
		// ComandoActivity finds when it starts.
		DadosControle.setVeiculoSelecionado(null);
		ComandoActivity comando = Robolectric.setupActivity(ComandoActivity.class);

		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Um carro deve ser selecionado.", shadowOf(dialogo).getMessage().toString());
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(comando.isFinishing());
	}
}

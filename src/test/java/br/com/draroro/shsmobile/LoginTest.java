/*
 * Checks login and the local vehicle store. A profile-18 login saves the user's vehicles in
 * DadosControle and in the SQLite table behind Conexao, and allows commands. A later login with
 * another profile replaces both. A wrong password or an absent server keeps PrincipalActivity open
 * with a message. A version-1 database is rebuilt, and RecebeDados joins a stream that arrives in
 * pieces.
 */
package br.com.draroro.shsmobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.SequenceInputStream;
import java.util.Arrays;

import br.com.draroro.shsmobile.controle.DadosControle;
import br.com.draroro.shsmobile.dao.Conexao;
import br.com.draroro.shsmobile.modelo.Veiculo;
import br.com.draroro.shsmobile.net.RecebeDados;
import br.com.draroro.shsmobile.util.UsuarioUtil;

public class LoginTest extends ServidorTest {

	@Test
	public void loginComPerfil18StoresTheVehiclesAndOpensOperacional() {
		Intent intent = logar("operador", "senha18");

		assertEquals(Operacional.class.getName(), intent.getComponent().getClassName());
		// 3 is the number of vehicles the server lists for this user; the second in list order has
		// plate MOT5678.
		assertEquals(3, new DadosControle().pegarQuantidadeDeVeiculos().intValue());
		assertEquals("MOT5678", new DadosControle().buscarListaDeVeiculos(null, null).get(1).getPlaca());
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(3, new Conexao(context).buscarQuantidadeDeVeiculosCadastrados().intValue());
		// PODE_ENVIAR_COMANDO is a static flag, so it holds whatever the last login set.
		assertTrue(UsuarioUtil.PODE_ENVIAR_COMANDO);
	}

	@Test
	public void loginComOutroPerfilCannotSendCommands() {
		// Logging in as operador first shows that the next login replaces the vehicle count (3
		// becomes 2) and clears the command flag.
		logar("operador", "senha18");
		Intent intent = logar("visitante", "senha5");

		assertEquals(Operacional.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, new DadosControle().pegarQuantidadeDeVeiculos().intValue());
		assertFalse(UsuarioUtil.PODE_ENVIAR_COMANDO);
	}

	@Test
	public void wrongPasswordStaysOnPrincipal() {
		PrincipalActivity principal = Robolectric.setupActivity(PrincipalActivity.class);

		// A wrong password starts no activity; the info text says only that the reply was handled.
		assertNull(logar(principal, "operador", "errada"));
		assertEquals("Retorno do servidor processado.",
				((TextView) principal.findViewById(R.id.textViewInformacao)).getText().toString());
	}

	@Test
	public void noServerShowsTheError() throws Exception {
		// Closing the shared server makes the login connection fail; the finally block starts it
		// again so that later tests in the class still have a server.
		servidor.close();
		try {
			PrincipalActivity principal = Robolectric.setupActivity(PrincipalActivity.class);

			assertNull(logar(principal, "operador", "senha18"));
			assertEquals("Ocorreu um erro->Erro ao atualizar os dados. Tentar mais tarde!",
					((TextView) principal.findViewById(R.id.textViewInformacao)).getText().toString());
		} finally {
			iniciarServidor();
		}
	}

	@Test
	public void conexaoRebuildsTheTableOnUpgradeFromVersion1() {
		Context context = RuntimeEnvironment.getApplication();
		// Creates database PDV at version 1 with a one-column VEICULO table and one row, so that
		// Conexao finds an older version when it opens the same name.
		SQLiteOpenHelper versao1 = new SQLiteOpenHelper(context, "PDV", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE VEICULO (PLACA TEXT)");
				ContentValues valores = new ContentValues();
				valores.put("PLACA", "OLD0001");
				db.insert("VEICULO", null, valores);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		// Opening the database is what runs onCreate and writes the file; it is closed so that
		// Conexao can open it.
		versao1.getWritableDatabase().close();

		Conexao conexao = new Conexao(context);
		// A count of 0 shows the old row is gone and the table was recreated with the columns that
		// inserirVeiculo fills.
		assertEquals(0, conexao.buscarQuantidadeDeVeiculosCadastrados().intValue());
		conexao.inserirVeiculo(Arrays.asList(new Veiculo(1, "NEW0001", "CARRO", "1", "2", "3")));
		assertEquals(1, conexao.buscarQuantidadeDeVeiculosCadastrados().intValue());
	}

	@Test
	public void theVehicleZipIsReadWholeWhenItArrivesInPieces() {
		// SequenceInputStream serves the first array before the second, so one read returns only 2
		// of the 4 bytes; the result must still hold all 4 in order.
		DataInputStream in = new DataInputStream(new SequenceInputStream(
				new ByteArrayInputStream(new byte[] { 1, 2 }), new ByteArrayInputStream(new byte[] { 3, 4 })));

		byte[] zip = new RecebeDados(in, new Handler(Looper.getMainLooper())).getDadosEmBytes(4);
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, zip);
	}
}

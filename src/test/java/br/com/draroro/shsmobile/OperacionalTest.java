/*
 * Checks the vehicle list screen, and the map it opens, for a profile-18 login. It covers listing
 * and filtering plates; a tapped vehicle's camera, marker, icon and dialogs; leaving by the menu
 * and by the back key; a vehicle without a transmission, which stays on the list; and a map with
 * no stored transmission. placas reads each row through the adapter, and dialogo reads the newest
 * dialog's message, so each dialogo() check must come right after the action that opened that
 * dialog.
 */
package br.com.draroro.shsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import br.com.draroro.shsmobile.controle.DadosControle;

public class OperacionalTest extends ServidorTest {

	private Operacional abrirOperacional() {
		return Robolectric.buildActivity(Operacional.class, logar("operador", "senha18")).setup().get();
	}

	/**
	 * Builds each row with getView and a null convertView, so the text comes from the adapter and
	 * not from what the ListView has laid out.
	 */
	private static List<String> placas(ListView lista) {
		ListAdapter adapter = lista.getAdapter();
		List<String> placas = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			placas.add(((TextView) adapter.getView(i, null, lista).findViewById(R.id.textViewPlaca)).getText().toString());
		}
		return placas;
	}

	private static String dialogo() {
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(dialogo).getMessage().toString();
	}

	@Test
	public void listsTheVehiclesAndFiltersByPlate() {
		Operacional operacional = abrirOperacional();
		ListView lista = (ListView) operacional.findViewById(R.id.listViewVeiculos);

		// The count label joins its caption and the number with no space.
		assertEquals("Quantidade de veículos:3",
				((TextView) operacional.findViewById(R.id.textViewQuantidadeDeVeiculos)).getText().toString());
		assertEquals(List.of("ABC1234", "MOT5678", "ABD9999"), placas(lista));

		EditText pesquisa = (EditText) operacional.findViewById(R.id.editTextPesquisa);
		// Lower-case "ab" keeps ABC1234 and ABD9999 and drops MOT5678, so the filter does not
		// depend on letter case.
		pesquisa.setText("ab");
		operacional.findViewById(R.id.buttonPesquisar).performClick();
		assertEquals(List.of("ABC1234", "ABD9999"), placas(lista));

		// An empty search brings back all 3 vehicles.
		pesquisa.setText("");
		operacional.findViewById(R.id.buttonPesquisar).performClick();
		assertEquals(3, placas(lista).size());
	}

	@Test
	public void aTapOnAVehicleShowsItsLastPositionAndDetails() {
		Operacional operacional = abrirOperacional();
		ListView lista = (ListView) operacional.findViewById(R.id.listViewVeiculos);
		// Index 1 is MOT5678, the second plate in the list.
		shadowOf(lista).performItemClick(1);
		Intent intent = shadowOf(operacional).getNextStartedActivity();
		assertEquals(MapaSistema.class.getName(), intent.getComponent().getClassName());

		MapaSistema mapaSistema = Robolectric.buildActivity(MapaSistema.class, intent).setup().get();
		// The fragment's getMap returns the GoogleMap the screen drew on, so its camera and
		// markers can be read.
		GoogleMap mapa = ((MapFragment) mapaSistema.getFragmentManager().findFragmentById(R.id.mapaLocalizacao)).getMap();
		// A delta of 0 demands the exact coordinates; the camera target and the single marker
		// share the same point.
		assertEquals(-22.906847, mapa.getCamera().target.latitude, 0);
		assertEquals(-43.172897, mapa.getCamera().target.longitude, 0);
		assertEquals(1, mapa.getMarkers().size());
		Marker marker = mapa.getMarkers().get(0);
		assertEquals(-22.906847, marker.getPosition().latitude, 0);
		assertEquals(R.drawable.moto_verm, marker.getIcon().resourceId);

		mapa.click(marker);
		// Every field line, the last one included, ends with CRLF.
		assertEquals("Data da Transmissão:12/12/2026 07:40:10\r\nVelocidade:0.0\r\nPânico:ATIVO\r\n"
				+ "Ignição:INATIVO\r\nBateria:12.1\r\nBateria Interna:64\r\nPlaca:MOT5678\r\n", dialogo());
		shadowOf(mapaSistema).clickMenuItem(R.id.menu_equipamento);
		// The equipment item shows only the IMEI and the phone.
		assertEquals("Imei:356938035643810\r\nTelefone:11999990002\r\n", dialogo());
		shadowOf(mapaSistema).clickMenuItem(R.id.menu_endereco);
		// The address text starts with a space.
		assertEquals(" Endereço:Rua da Assembleia 10 - Rio de Janeiro/RJ\r\n", dialogo());
		shadowOf(mapaSistema).clickMenuItem(R.id.menu_informacao);
		assertTrue(dialogo().contains("Placa:MOT5678"));

		// menu_voltar finishes the map; a second map built from the same Intent checks that the
		// back key finishes it too.
		assertFalse(mapaSistema.isFinishing());
		shadowOf(mapaSistema).clickMenuItem(R.id.menu_voltar);
		assertTrue(mapaSistema.isFinishing());
		MapaSistema outro = Robolectric.buildActivity(MapaSistema.class, intent).setup().get();
		outro.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(outro.isFinishing());
	}

	@Test
	public void aVehicleWithoutTransmissionStaysOnTheList() {
		Operacional operacional = abrirOperacional();
		// Index 2 is ABD9999, which has no transmission, so the server's error text is shown and
		// no map starts.
		shadowOf((ListView) operacional.findViewById(R.id.listViewVeiculos)).performItemClick(2);
		idle();

		assertNull(shadowOf(operacional).getNextStartedActivity());
		assertEquals("Retorno do servidor:Nenhuma transmissão encontrada!",
				((TextView) operacional.findViewById(R.id.textViewInformacao2)).getText().toString());
	}

	@Test
	public void aMapWithNoStoredTransmissionStillShowsItsDialogs() {
		// The transmission is held statically in DadosControle; clearing it makes MapaSistema
		// start with nothing to show.
		DadosControle.setTransmissao(null);
		MapaSistema mapaSistema = Robolectric.setupActivity(MapaSistema.class);

		shadowOf(mapaSistema).clickMenuItem(R.id.menu_informacao);
		// The informacao and endereco items both fall back to the same text when no transmission
		// is stored.
		assertEquals("Nenhuma transmissão encontrada!", dialogo());
		shadowOf(mapaSistema).clickMenuItem(R.id.menu_endereco);
		assertEquals("Nenhuma transmissão encontrada!", dialogo());
	}
}

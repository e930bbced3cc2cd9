/*
 * Displays the last known position of the selected vehicle on a map and offers menus for its
 * details and for the command screen. onCreate reads the transmission and the vehicle from
 * DadosControle's static state and keeps them in fields. It centers a hybrid map on the
 * transmission's coordinates and places one marker whose icon reflects the vehicle type and the
 * ignition. The marker and most menu items show dialogs built from those fields, while the
 * equipment dialog reads the selection again. Back or the menu_voltar item clears the map and
 * closes the screen.
 */
package br.com.draroro.shsmobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import br.com.draroro.shsmobile.controle.DadosControle;
import br.com.draroro.shsmobile.modelo.Transmissao;
import br.com.draroro.shsmobile.modelo.Veiculo;
import br.com.draroro.shsmobile.util.UsuarioUtil;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapaSistema extends Activity {

	private GoogleMap mapa;
	private Transmissao transmissao;
	private Veiculo veiculo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mapa);

		MapFragment fragment = (MapFragment) getFragmentManager().findFragmentById(R.id.mapaLocalizacao);
		// Every use of the map is inside the try below, so a null map or null transmission data is
		// only logged and the map shows no marker.
		mapa = fragment.getMap();

		try {
			mapa.clear();
			mapa.setMapType(GoogleMap.MAP_TYPE_HYBRID);
			mapa.getUiSettings().setAllGesturesEnabled(true);

			// The vehicle is set by Operacional's ProcessoBuscaTransmissao before it starts this
			// screen; both values are captured once here.
			transmissao = DadosControle.getTransmissao();
			veiculo = DadosControle.getVeiculoSelecionado();

			LatLng latLng = new LatLng(transmissao.getLatitude(), transmissao.getLongitude());

			// The camera jumps to the position at zoom level 18, without animation.
			mapa.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));

			MarkerOptions marker = new MarkerOptions();
			marker.position(latLng);

			int imagem = validarImagemDoMapa();

			marker.icon(BitmapDescriptorFactory.fromResource(imagem));

			mapa.addMarker(marker);

			mapa.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

				@Override
				public boolean onMarkerClick(Marker marker) {
					mostrarInformacaoDoVeiculo();
					// Returning false keeps the map's default marker-click handling in addition to
					// the dialog.
					return false;
				}
			});

		} catch (Exception e) {
			Log.e("ERRO", "MAPA", e);
		}
		
	}

	/**
	 * Picks the marker drawable by comparing the type ignoring case: the blue icon when ignition
	 * is on, the red one when off. For example, tipo "moto" with ignition off gives moto_verm.
	 * CARRO starts from the blue car default and only switches to red, and any unlisted type keeps
	 * carro_azul whatever the ignition. A null type throws, and onCreate logs it before the marker
	 * is added.
	 */
	private int validarImagemDoMapa() {
		int imagem = R.drawable.carro_azul;

		if (this.veiculo.getTipo().equalsIgnoreCase("CARRO")) {
			if (!this.transmissao.getIgnicaoAtiva()) {
				imagem = R.drawable.carro_verm;
			}

		} else if (this.veiculo.getTipo().equalsIgnoreCase("MOTO")) {
			imagem = this.transmissao.getIgnicaoAtiva() ? R.drawable.moto_azul : R.drawable.moto_verm;

		} else if (this.veiculo.getTipo().equalsIgnoreCase("PICK-UP")) {
			imagem = this.transmissao.getIgnicaoAtiva() ? R.drawable.pick_up_azul : R.drawable.pick_up_verm;

		} else if (this.veiculo.getTipo().equalsIgnoreCase("ONIBUS")) {
			imagem = this.transmissao.getIgnicaoAtiva() ? R.drawable.bus_azul : R.drawable.bus_verm;

		} else if (this.veiculo.getTipo().equalsIgnoreCase("CAMINHAO")) {
			imagem = this.transmissao.getIgnicaoAtiva() ? R.drawable.caminhao_azul
					: R.drawable.caminhao_verm;

		} else if (this.veiculo.getTipo().equalsIgnoreCase("CARRETA")) {
			imagem = this.transmissao.getIgnicaoAtiva() ? R.drawable.carreta_azul
					: R.drawable.carreta_verm;
		}
		return imagem;
	}

	private void mostrarInformacaoDoVeiculo() {
		AlertDialog.Builder dialogoOk = new AlertDialog.Builder(this);

		String mensagem;

		// Reads the fields captured in onCreate, so it shows the transmission as it was when the
		// map opened; they stay null when onCreate failed before reading them.
		if (this.transmissao == null) {
			mensagem = "Nenhuma transmissão encontrada!";
		} else {
			// Booleans appear as ATIVO or INATIVO; the other values are joined as their getters
			// return them, one per \r\n line.
			mensagem = "Data da Transmissão:" + this.transmissao.getDataTransmissao() + "\r\n"
					+ "Velocidade:" + this.transmissao.getVelocidade() + "\r\n" + "Pânico:"
					+ (this.transmissao.getPanico() ? "ATIVO" : "INATIVO") + "\r\n" + "Ignição:"
					+ (this.transmissao.getIgnicaoAtiva() ? "ATIVO" : "INATIVO") + "\r\n" + "Bateria:"
					+ this.transmissao.getVoltagem() + "\r\n" + "Bateria Interna:"
					+ this.transmissao.getPercentualBateriaEquipamento() + "\r\n" + "Placa:"
					+ this.veiculo.getPlaca() + "\r\n";
		}

		
		dialogoOk.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		}).setMessage(mensagem);

		AlertDialog alert = dialogoOk.create();
		alert.show();

	}

	private void mostrarInformacaoDoEndereco() {
		AlertDialog.Builder dialogoOk = new AlertDialog.Builder(this);

		String mensagem;

		if (this.transmissao == null) {
			mensagem = "Nenhuma transmissão encontrada!";
		} else {
			mensagem = " Endereço:" + this.transmissao.getEndereco() + "\r\n";
		}

		dialogoOk.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		}).setMessage(mensagem);

		AlertDialog alert = dialogoOk.create();
		alert.show();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processado;
		// Only the first Back press closes the screen. Repeats from a held key, and every other
		// key, go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finalizar();
			processado = true;
		} else {
			processado = super.onKeyDown(keyCode, event);
		}
		return processado;
	}

	/**
	 * Clears the map when it was obtained, then closes the screen.
	 */
	private void finalizar() {
		if (mapa != null) {
			mapa.clear();
		}
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_principal, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean processado;
		// Each known item is consumed after its action, and unknown ids go to the superclass.
		switch (item.getItemId()) {
			case R.id.menu_informacao:
				mostrarInformacaoDoVeiculo();
				processado = true;
				break;
			case R.id.menu_equipamento:
				mostrarInformacaoDoEquipamento();
				processado = true;
				break;
			case R.id.menu_endereco:
				mostrarInformacaoDoEndereco();
				processado = true;
				break;
			case R.id.menu_voltar:
				finalizar();
				processado = true;
				break;
			case R.id.menu_comandos:
				abrirTelaComando();
				processado = true;
				break;
				
			default:
				processado = super.onOptionsItemSelected(item);
				break;
		}
		return processado;
	}

	private void mostrarInformacaoDoEquipamento() {
		AlertDialog.Builder dialogoOk = new AlertDialog.Builder(this);

		String mensagem;

		// Reads the selection again instead of using the field, so this dialog still has data when
		// onCreate stopped before setting veiculo.
		Veiculo veiculoSelecionado = DadosControle.getVeiculoSelecionado();

		if (veiculoSelecionado == null) {
			mensagem = "Nenhum Veiculo foi selecionado.";
		} else {
			mensagem = "Imei:" + veiculoSelecionado.getImei() + "\r\n" + "Telefone:"
					+ veiculoSelecionado.getTelefone() + "\r\n";
		}

		dialogoOk.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		}).setMessage(mensagem);

		AlertDialog alert = dialogoOk.create();
		alert.show();

	}
	
	private void abrirTelaComando(){
		// A static flag decides access. Without it the command screen is not started and only a
		// refusal dialog appears.
		if(UsuarioUtil.PODE_ENVIAR_COMANDO){
			Intent intent = new Intent(this, ComandoActivity.class);
			this.startActivity(intent);
		}else{
			
			AlertDialog.Builder dialogoOk = new AlertDialog.Builder(this);

			dialogoOk.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			}).setMessage("Você não tem permissão para enviar comandos.");

			AlertDialog alert = dialogoOk.create();
			alert.show();
			
		}
	}
}

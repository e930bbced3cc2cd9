/*
 * Lists the vehicles returned by DadosControle, lets the user filter them by plate and, on a tap,
 * fetches that vehicle's latest transmission in the background. The tapped vehicle becomes
 * DadosControle's static selection before the fetch, and the map screen opens only when the reply
 * says a transmission was found. Status codes from the control layer, and the not-found notice, go
 * through the activity's handler into an information TextView.
 */
package br.com.draroro.shsmobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import br.com.draroro.shsmobile.adapter.VeiculoAdapter;
import br.com.draroro.shsmobile.controle.DadosControle;
import br.com.draroro.shsmobile.modelo.Retorno;
import br.com.draroro.shsmobile.modelo.Veiculo;

import java.util.List;

public class Operacional extends Activity {

	/**
	 * Replaced on each search, at the same moment as the adapter, so a row position always points
	 * into the list being shown.
	 */
	private List<Veiculo> listaDeVeiculos;

	private TextView textViewInformacao;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		try {
			setContentView(R.layout.activity_operacional);
			// A null plate requests the initial, unfiltered list.
			listaDeVeiculos = buscarListaDeVeiculos(null);
			VeiculoAdapter veiculoAdapter = new VeiculoAdapter(this, this.listaDeVeiculos);
			
			TextView textViewQuantidadeDeVeiculos = (TextView) findViewById(R.id.textViewQuantidadeDeVeiculos);
			textViewInformacao = (TextView) findViewById(R.id.textViewInformacao2);
			// The count comes from a separate DadosControle call, not from the size of the list
			// shown, so it does not follow a search.
			pegarQuantidadeDeVeiculos(textViewQuantidadeDeVeiculos);
			
			final ListView listViewVeiculos = (ListView) findViewById(R.id.listViewVeiculos);

			listViewVeiculos.setAdapter(veiculoAdapter);

			final Activity operacional = this;
			
			listViewVeiculos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
				@Override
				public void onItemClick(AdapterView<?> parent, final View view,
						int position, long id) {

					Veiculo veiculo = listaDeVeiculos.get(position);
					ProcessoBuscaTransmissao bt = new ProcessoBuscaTransmissao(operacional, handler,
							veiculo, operacional, view);
					bt.execute(new Integer[] { 3000, 2000, 4000 });

				}
			});

			
			
			final EditText editTextPesquisa = (EditText) findViewById(R.id.editTextPesquisa);
			ImageButton buttonPesquisar = (ImageButton) findViewById(R.id.buttonPesquisar);
			
			
			buttonPesquisar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String placa = editTextPesquisa.getText().toString();
					// The text is passed as typed; an empty field gives an empty string, not the
					// null used for the first load.
					listaDeVeiculos = buscarListaDeVeiculos(placa);
					VeiculoAdapter veiculoAdapterInterno = new VeiculoAdapter(Operacional.this, listaDeVeiculos);
					listViewVeiculos.setAdapter(veiculoAdapterInterno);
					
				}
			});
			
			

		} catch (Exception e) {
			Log.e("ERRO", "OPERACIONAL", e);
		}

	}

	/**
	 * Returns null after logging when the lookup throws, and callers pass that null straight to
	 * the adapter.
	 */
	private List<Veiculo> buscarListaDeVeiculos(String placa) {
		List<Veiculo> listaDeVeiculos = null;
		try {
			listaDeVeiculos = new DadosControle().buscarListaDeVeiculos(this,placa);
		} catch (Exception e) {
			Log.e("ERRO", "buscarListaDeVeiculos", e);
		}
		return listaDeVeiculos;
	}

	private void pegarQuantidadeDeVeiculos(TextView textViewQuantidadeDeVeiculos) {
		DadosControle dados = new DadosControle();
		int quantidade = dados.pegarQuantidadeDeVeiculos();
		String texto = "Quantidade de veículos:" + quantidade;
		textViewQuantidadeDeVeiculos.setText(texto);
	}

	/**
	 * Puts status text into textViewInformacao on the UI thread, using the same codes as
	 * ComandoActivity's handler. Code 7 is also sent by the fetch task for its not-found notice.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			synchronized (msg) {
				switch (msg.arg1) {
				case 1:
					textViewInformacao.setText("Conectado");
					break;
				case 2:
					textViewInformacao.setText("Ocorreu um erro->" + msg.obj);
					break;
				case 3:
					textViewInformacao.setText("Enviou Mensagem");
					break;
				case 4:
					textViewInformacao.setText("Servidor->Desconectou");
					break;
				case 6:
					textViewInformacao.setText("Retorno do servidor processado.");
					break;

				case 7:
					textViewInformacao.setText("Retorno do servidor:" + msg.obj);
					break;
				}
			}
		}
	};
	

	@SuppressLint("HandlerLeak")
	public class ProcessoBuscaTransmissao extends
			AsyncTask<Integer, String, Integer> {

		private Context context;
		private Handler handler;
		private Veiculo veiculo;
		private Activity activity;
		private ProgressDialog progress;

		private View view;

		public ProcessoBuscaTransmissao(Context context, Handler handler,
				Veiculo veiculo, Activity activity, View view) {

			this.context = context;
			this.handler = handler;
			this.veiculo = veiculo;
			this.activity = activity;
			this.view = view;
		}

		@Override
		protected void onPreExecute() {
			progress = new ProgressDialog(context);
			progress.setMessage("Aguarde...");
			progress.show();
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			try {
				publishProgress("Aguarde! Buscando transmissão no servidor!");
				DadosControle dadosControle = new DadosControle();
				// Set before the fetch so that MapaSistema and ComandoActivity, which read the
				// static selection, see this vehicle. It stays selected even when no transmission
				// is found.
				DadosControle.setVeiculoSelecionado(this.veiculo);
				Retorno retorno = dadosControle.buscarTransmissao(handler,
						veiculo);
				
				// A null retorno throws here and is reported like any other failure, as progress
				// text.
				if(retorno.isTransmissaoEncontrada()){
					abrirTelaMapa();
				}else{
					publishProgress("Nenhuma transmissão encontrada!");
					// Sent as code 7 so the notice lands in textViewInformacao, which stays
					// visible after onPostExecute dismisses the progress dialog.
					Message msg = new Message();
					msg.arg1 = 7;
					msg.obj = "Nenhuma transmissão encontrada!";
					this.handler.sendMessage(msg);
				}
			} catch (Exception e) {
				Log.e("Erro ao Conectar", e.toString());
				publishProgress("Erro! " + e.toString());
			}

			return 1;
		}

		private void abrirTelaMapa() {

			// Called from doInBackground. The intent is built from the tapped row's context and
			// started through the activity.
			Intent intent = new Intent(view.getContext(), MapaSistema.class);
			this.activity.startActivity(intent);
		}

		@Override
		protected void onPostExecute(Integer result) {
			progress.dismiss();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			progress.setMessage(values[0]);
		}

	}

}

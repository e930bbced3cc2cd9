/*
 * Runs the login screen. A button click copies the typed user name and password into a shared
 * Usuario object and starts a ProcessoLogaUsuario task. The task shows a progress dialog and calls
 * DadosControle.logarUsuario off the UI thread. When the returned Retorno reports a changed
 * vehicle list, it stores the vehicles and opens the Operacional screen. The Handler handed to
 * logarUsuario turns msg.arg1 codes into status text in textViewInformacao.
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
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.draroro.shsmobile.controle.DadosControle;
import br.com.draroro.shsmobile.modelo.Retorno;
import br.com.draroro.shsmobile.modelo.Usuario;

/**
 * A Classe <b>PrincipalActivity</b> é a classe que controla a primeira class que apresenta a entrada do usuário
 */
public class PrincipalActivity extends Activity {

	private TextView textViewInformacao;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The StrictMode policies are installed before super.onCreate, so disk or network access
		// on the main thread is logged from the start.
		this.tratarThreads();
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_principal);

		final EditText editTextUsuario = (EditText) findViewById(R.id.editTextUsuario);
		final EditText editTextSenha = (EditText) findViewById(R.id.editTextSenha);
		
		textViewInformacao = (TextView) findViewById(R.id.textViewInformacao);

		Button buttonLogar = (Button) findViewById(R.id.buttonLogar);

		// One Usuario exists per onCreate and every click overwrites its fields. Each click starts
		// a new task that holds this same object.
		final Usuario usuario = new Usuario();
		
		final Activity activity = this;
		
		buttonLogar.setOnClickListener(new View.OnClickListener() {			

			@Override
			public void onClick(View v) {	
				
				usuario.setNomeDeUsuario(editTextUsuario.getText().toString());
				usuario.setSenha(editTextSenha.getText().toString());
				
				// The activity is passed twice: as the Context for the dialog and cache directory,
				// and as the Activity that starts the next screen.
				ProcessoLogaUsuario processo = new ProcessoLogaUsuario(activity, handler, usuario, activity, v);
				
				// These three integers reach doInBackground as params but are never read there.
				processo.execute(3000, 2000, 4000);
			}
		});
		
	}
	
	// Mostra na tela o estado da conexão informado em msg.arg1
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			synchronized (msg) {
				// Codes 1, 2, 3, 4 and 6 set a message, and code 2 appends msg.obj to its text.
				// Code 5 or any other value leaves the text unchanged.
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
				default:
					break;
				}
			}
		}
	};
	
	
	private void tratarThreads() {
		
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build();
		StrictMode.setThreadPolicy(policy);

		// With penaltyDeath, a leaked SQLite object is logged and then ends the process.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
	}
	
	@SuppressLint("HandlerLeak")
	public class ProcessoLogaUsuario extends AsyncTask<Integer, String, Integer>  {

		private Context context;
		
		private Handler handler;

		private ProgressDialog progress;

		private Usuario usuario;
		
		private Activity activity;
		
		private View view;

		public ProcessoLogaUsuario(Context context, Handler handler, Usuario usuario, Activity activity, View view) {

			this.context = context;
			this.handler = handler;
			this.usuario = usuario;
			this.activity = activity;
			this.view = view;
		}

		@Override
		protected void onPreExecute() {

			this.progress = new ProgressDialog(this.context);
			this.progress.setMessage("Aguarde...");
			this.progress.show();
		}

		@Override
		protected Integer doInBackground(Integer... params) {

			try {
				
				// Progress strings go to onProgressUpdate, which replaces the dialog text on the
				// UI thread.
				this.publishProgress("Aguarde! Autenticando Usuário!");
				
				DadosControle dadosControle = new DadosControle();
				Retorno retorno = dadosControle.logarUsuario(this.handler, this.usuario, context.getCacheDir());

				// Operacional opens only when the vehicle list changed. Otherwise the dialog
				// closes and the login screen stays.
				if (retorno.isListaDeVeiculosModificada()) {
					this.publishProgress("Aguarde! Atualizando a lista de veiculo interna!");
					dadosControle.inserirVeiculos(context, retorno.getRetornoVeiculos());
					this.abrirTelaOperacional();

				}
				
			} catch (Exception e) {
				
				Log.e("Erro ao Conectar", e.toString());
				// The error text shows in the dialog only briefly, because onPostExecute dismisses
				// the dialog right after, since doInBackground always returns 1.
				this.publishProgress("Erro! " + e.toString());
			}
			
			return 1;
		}
		
		private void abrirTelaOperacional() {
			
			Intent intent = new Intent(view.getContext(), Operacional.class);
			this.activity.startActivity(intent);
			
		}
		
		@Override
		protected void onPostExecute(Integer result) { 
            this.progress.dismiss(); 
		}
		
		@Override
	    protected void onProgressUpdate(String... values) { 
	       // Only the first string of each update is shown.
	       this.progress.setMessage(values[0]); 
	    } 
	}	

}

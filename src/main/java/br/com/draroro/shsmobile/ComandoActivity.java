/*
 * Shows a screen of command buttons for the vehicle held in DadosControle and sends the chosen
 * command in the background. onCreate reads the selected vehicle once. Each button starts a
 * ProcessoEnviaComando that carries a fixed command string, that vehicle and the activity's
 * handler. The task shows a progress dialog, calls DadosControle.enviarComando with the handler so
 * status codes can come back, and closes the screen when the call returns. The handler turns those
 * codes into centered toasts.
 */
package br.com.draroro.shsmobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import br.com.draroro.shsmobile.controle.DadosControle;
import br.com.draroro.shsmobile.modelo.Veiculo;

public class ComandoActivity extends Activity 
{
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        try
        {
	        setContentView(R.layout.comandos_activity);
	        
	        
	        // The vehicle is read once here and every button listener captures this same
	        // reference, so a later setVeiculoSelecionado call does not change the vehicle these
	        // buttons send to.
	        Veiculo veiculo = DadosControle.getVeiculoSelecionado();
	        // With no selection there is nothing to command, so only this dialog is shown and its
	        // Ok button closes the screen; no button gets a listener.
	        if(veiculo == null){
	        	AlertDialog.Builder dialogoOk = new AlertDialog.Builder(this);
	        	final Activity activity = this;
	        	dialogoOk.setPositiveButton("Ok", 
	        		    new DialogInterface.OnClickListener() {
	        		           public void onClick(DialogInterface dialog, int id) {
	        		        	   dialog.cancel();
		        		        	activity.finish();
	        		           }
	        		       }).setMessage("Um carro deve ser selecionado.");
	        	AlertDialog alert = dialogoOk.create();
	        	alert.show();
	        }else{
	        	
	        	Button bloquear = (Button)findViewById(R.id.buttonBloquear);
	        	// The activity is passed twice to the task: as the Context for the progress dialog
	        	// and as the Activity the task finishes.
	        	final Activity activity = this;
	        	bloquear.setOnClickListener(new Button.OnClickListener() {
	
					@Override
					public void onClick(View v) {

						// The buttons differ only in the command string, which is handed to
						// DadosControle.enviarComando as written here.
						ProcessoEnviaComando processo = new ProcessoEnviaComando(activity,activity,handler,veiculo,"BLOQUEAR");
						// The three Integer values reach doInBackground as params, which never
						// reads them. A new task is built per click because an AsyncTask instance
						// can execute only once.
						processo.execute(new Integer[]{3000,2000,4000});
						
					}
	        		
	        	});
	        	
	        	Button desbloquear = (Button)findViewById(R.id.buttonDesbloquear);
	        	desbloquear.setOnClickListener(new Button.OnClickListener() {
	
					@Override
					public void onClick(View v) {

						ProcessoEnviaComando processo = new ProcessoEnviaComando(activity,activity,handler,veiculo,"DESBLOQUEAR");
						processo.execute(new Integer[]{3000,2000,4000});
						
					}
	        		
	        	});
	        	
	        	
	        	
	        	
	        	Button acionarSirene = (Button)findViewById(R.id.buttonAcionarSirene);
	        	acionarSirene.setOnClickListener(new Button.OnClickListener() {
	
					@Override
					public void onClick(View v) {

						ProcessoEnviaComando processo = new ProcessoEnviaComando(activity,activity,handler,veiculo,"ACIONAR_BUZZINA");
						processo.execute(new Integer[]{3000,2000,4000});
						
					}
	        		
	        	});
	        	
	        	
	        	Button desligarSirene = (Button)findViewById(R.id.buttonDesligarSirene);
	        	desligarSirene.setOnClickListener(new Button.OnClickListener() {
	
					@Override
					public void onClick(View v) {

						ProcessoEnviaComando processo = new ProcessoEnviaComando(activity,activity,handler,veiculo,"DESLIGAR_BUZZINA");
						processo.execute(new Integer[]{3000,2000,4000});
						
					}
	        		
	        	});
	        	
	        	
	        	
	        	Button ativarRoubo = (Button)findViewById(R.id.buttonAtivarRoubo);
	        	ativarRoubo.setOnClickListener(new Button.OnClickListener() {
	
					@Override
					public void onClick(View v) {

						ProcessoEnviaComando processo = new ProcessoEnviaComando(activity,activity,handler,veiculo,"ATIVAR_ROUBO");
						processo.execute(new Integer[]{3000,2000,4000});
						
					}
	        		
	        	});
	        	
	        	
	        	Button desativarRoubo = (Button)findViewById(R.id.buttonDesativarRoubo);
	        	desativarRoubo.setOnClickListener(new Button.OnClickListener() {
	
					@Override
					public void onClick(View v) {

						ProcessoEnviaComando processo = new ProcessoEnviaComando(activity,activity,handler,veiculo,"DASATIVAR_ROUBO");
						processo.execute(new Integer[]{3000,2000,4000});
						
					}
	        		
	        	});
	        	
	        	
	        	
	        	
	        	Button posicao = (Button)findViewById(R.id.buttonPosicao);
	        	posicao.setOnClickListener(new Button.OnClickListener() {
	
					@Override
					public void onClick(View v) {

						ProcessoEnviaComando processo = new ProcessoEnviaComando(activity,activity,handler,veiculo,"POSICAO");
						processo.execute(new Integer[]{3000,2000,4000});
						
					}
	        		
	        	});
	        	
	        	
	        	Button desativarPanico = (Button)findViewById(R.id.buttonDesativarPanico);
	        	desativarPanico.setOnClickListener(new Button.OnClickListener() {
	
					@Override
					public void onClick(View v) {

						ProcessoEnviaComando processo = new ProcessoEnviaComando(activity,activity,handler,veiculo,"DESATIVAR_PANICO");
						processo.execute(new Integer[]{3000,2000,4000});
						
					}
	        		
	        	});
	        	
	        	
       		
	        }
        }catch(Exception e){
       		
       	}
        
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so codes
     * sent from the background task are handled on the UI thread. arg1 selects the toast: 1
     * connected, 2 error with msg.obj appended, 3 sent, 4 server disconnected, 6 reply processed,
     * 7 reply text from msg.obj. Any other code, such as 5, shows nothing.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
        	synchronized(msg){
        		switch(msg.arg1){
        			case 1:
        				mostrarMensagem("Conectado");
        				break;
        			case 2: 
        				mostrarMensagem("Ocorreu um erro->" + msg.obj);
        				break;
        			case 3:
        				mostrarMensagem("Enviou Mensagem");
        				break;
        			case 4:
        				mostrarMensagem("Servidor->Desconectou");
        				break;
        			case 6:
        				mostrarMensagem("Retorno do servidor processado.");
        				break;
        				
        			case 7:
        				mostrarMensagem("Retorno do servidor:" + msg.obj);
        				break;
        		}
        	}
        }
    };
    
    private void mostrarMensagem(String mensagem){
    	mostrarMensagem(this, mensagem);
    }
    private void mostrarMensagem(Context context,String mensagem){
		Toast toast = Toast.makeText(context, mensagem, Toast.LENGTH_LONG);  
		// Centered, then offset 10 pixels left and 50 down.
		toast.setGravity(Gravity.CENTER, -10, 50);  
		toast.show();
    }
    
    /**
     * Sends one command for one vehicle off the UI thread. AsyncTask runs onPreExecute before
     * doInBackground, so the progress dialog exists before onProgressUpdate and onPostExecute use
     * it on the UI thread.
     */
    @SuppressLint("HandlerLeak")
	public class ProcessoEnviaComando extends AsyncTask<Integer, String, Integer >{
		
		private Context context;
		private Handler handler;
		private Veiculo veiculo;
		private String comando;
		private Activity activity;
		private ProgressDialog progress;
		
		
		public ProcessoEnviaComando(Context context, Activity activity, Handler handler, Veiculo veiculo,String comando) {

			this.context = context;
			this.handler = handler;
			this.veiculo = veiculo;
			this.comando = comando;
			this.activity = activity;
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
				// Replaces the dialog text through onProgressUpdate.
				publishProgress("Aguarde! Enviando comandos!");
				DadosControle dadosControle = new DadosControle();
				// The handler lets the control layer report connection, send and reply steps as
				// arg1 codes while this runs.
				dadosControle.enviarComando(handler, veiculo, this.comando);
				// Reached only when enviarComando returns without throwing. On failure the screen
				// stays open and the dialog shows the error text until onPostExecute dismisses it.
				this.activity.finish();
			} catch (Exception e) {
				Log.e("Erro ao Conectar", e.toString());
				publishProgress("Erro! " + e.toString());
			}
			// The result is always 1 and onPostExecute ignores it. Success or failure is reported
			// only through the progress text and the handler.
			return 1;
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

package br.com.draroro.shsmobile.net;

import android.os.Handler;
import android.os.Message;

import java.io.DataInputStream;
import java.io.IOException;

public class RecebeDados {
    
    private DataInputStream in;
	private Message msg;
    private String readMessage;
    private Handler handler;

    
	public RecebeDados(DataInputStream in, Handler handler) {
		this.in = in;
        this.handler = handler;
    }

	public String getReadMessage() {
		try {
            // Messages tagged 3 are built here but never sent; only the error path reaches the
            // handler.
            msg = new Message();
            // 3: reading
            msg.arg1 = 3;
            // Blocks until a full modified-UTF string arrives; on failure null is returned.
            readMessage = in.readUTF();
        } catch (IOException e) {         
            e.printStackTrace();
            msg = new Message();
            // 2: error, with the exception message
            msg.arg1 = 2;
            msg.obj = e.getMessage();
            handler.sendMessage(msg);        
            readMessage = null;
        }		
		return readMessage;
	}
	
	/**
	 * A negative count throws NegativeArraySizeException, which the IOException catch does not
	 * handle.
	 */
	public byte[] getDadosEmBytes(Integer quantidadeDeBytes) {
		byte[] dados = null;
		try {
            msg = new Message();
            msg.arg1 = 3;
            dados = new byte[quantidadeDeBytes];
            // Reads until the whole array is filled, however many segments the bytes arrive in.
            in.readFully(dados);
        } catch (IOException e) {         
            e.printStackTrace();
            msg = new Message();
            msg.arg1 = 2;
            msg.obj = e.getMessage();
            handler.sendMessage(msg);        
            dados = null;
        }
		
		return dados;
	}

    public void disconnect() throws Exception {

        // The handler is told about the disconnect before the stream closes, so it is notified
        // even if close throws.
        msg = new Message();
        // 4: disconnected
        msg.arg1 = 4;
        handler.sendMessage(msg);
    	
    	in.close();
    	
    }	
}

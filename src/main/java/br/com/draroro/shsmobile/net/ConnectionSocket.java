/*
 * Wraps one TCP socket to the server. Calls go in order: createConnection, connect, then
 * iniciarEnvio before sendMessage and iniciarRecebimento before pegarMensagem or
 * pegarArrayDeBytes, because only those calls set the out, handler and recebeDados fields.
 * disconnect stops the receiver first and then closes the socket.
 */
package br.com.draroro.shsmobile.net;

import android.os.Handler;
import android.os.Message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * Uma conexao TCP com o servidor por requisicao: o texto vai com writeUTF e volta pelo RecebeDados.
 */
public class ConnectionSocket {

	private final String url;
	private final int porta;
	private Socket socket;
	private DataOutputStream out;
	private Handler handler;
	private RecebeDados recebeDados;

	private ConnectionSocket(String url, int porta) {
		this.url = url;
		this.porta = porta;
	}

	/**
	 * porta comes as text; a value that is not a number makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public static ConnectionSocket createConnection(String url, String porta) {
		return new ConnectionSocket(url, Integer.parseInt(porta));
	}

	public void connect() throws IOException {
		socket = new Socket(url, porta);
	}

	public void iniciarEnvio(Handler handler) throws IOException {
		this.handler = handler;
		out = new DataOutputStream(socket.getOutputStream());
	}

	public void sendMessage(String mensagem) throws IOException {
		// writeUTF puts a two-byte length ahead of the modified UTF-8 text, so the peer has to
		// read it with readUTF.
		out.writeUTF(mensagem);
		out.flush();
		Message msg = new Message();
		// 3: mensagem enviada
		msg.arg1 = 3;
		handler.sendMessage(msg);
	}

	public void iniciarRecebimento(Handler handler) throws IOException {
		recebeDados = new RecebeDados(new DataInputStream(socket.getInputStream()), handler);
	}

	public String pegarMensagem() {
		return recebeDados.getReadMessage();
	}

	/**
	 * Returns quantidadeDeBytes bytes read by RecebeDados; LoginTest checks that bytes arriving in
	 * pieces are joined.
	 */
	public byte[] pegarArrayDeBytes(Integer quantidadeDeBytes) {
		return recebeDados.getDadosEmBytes(quantidadeDeBytes);
	}

	public void disconnect() throws Exception {
		recebeDados.disconnect();
		socket.close();
	}
}

/*
 * Talks to the application server over a socket using pipe-separated text requests, turns each
 * reply into a Message for the progress handler, and keeps the vehicle list and the latest
 * transmission in static fields that every instance shares. On login the server sends a zipped
 * text of vehicles, which is written to a temp file; the first entry is read and its trimmed lines
 * are joined into one string. inserirVeiculos then parses that string into the shared list and
 * saves it to SQLite through Conexao, and buscarListaDeVeiculos filters it. Each network method
 * connects, sends, receives and then disconnects.
 */
package br.com.draroro.shsmobile.controle;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import br.com.draroro.shsmobile.constante.Constante;
import br.com.draroro.shsmobile.dao.Conexao;
import br.com.draroro.shsmobile.modelo.Retorno;
import br.com.draroro.shsmobile.modelo.Transmissao;
import br.com.draroro.shsmobile.modelo.Usuario;
import br.com.draroro.shsmobile.modelo.Veiculo;
import br.com.draroro.shsmobile.net.ConnectionSocket;
import br.com.draroro.shsmobile.util.UsuarioUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Classe para dados do usuario.
 * 
 */
public class DadosControle{

	/**
	 * Set by buscarTransmissao on each TRANSMISSAO reply; an ERRO reply or a failed request leaves
	 * the previous value in place.
	 */
	private static Transmissao transmissao;

	/**
	 * Static, so every DadosControle instance sees one list; inserirVeiculos clears and refills
	 * it, and buscarListaDeVeiculos may hand it out directly.
	 */
	private static List<Veiculo> listaDeVeiculo = new ArrayList<Veiculo>();
	private static Veiculo veiculoSelecionado;


	public DadosControle() {
	}

	/**
	 * Retorno carries the raw vehicle text only when the reply starts with LISTA_DE_VEICULO;
	 * otherwise it is returned as constructed. The finally block sends exactly one message to the
	 * handler: arg1 6 with the login outcome, or arg1 2 when any step throws.
	 */
	public Retorno logarUsuario(Handler handlerGerenciadorProgressDialog, Usuario usuario, File diretorioTemporarioDoAndroid){
		Message msg = new Message();
		Retorno retorno = new Retorno();

		try {
			ConnectionSocket connectionSocket = ConnectionSocket.createConnection(Constante.URL, Constante.PORTA);
			connectionSocket.connect();

			// For example, "user" and "pass" become "LOGAR_USUARIO|user;pass".
			String dadosUsuario = usuario.getNomeDeUsuario() + ";" + usuario.getSenha();	/*[nome] + ";" + [senha]*/
			dadosUsuario = "LOGAR_USUARIO|" + dadosUsuario;

			connectionSocket.iniciarEnvio(handlerGerenciadorProgressDialog);
			connectionSocket.sendMessage(dadosUsuario);

			connectionSocket.iniciarRecebimento(handlerGerenciadorProgressDialog);

			String dadosRecebidos = connectionSocket.pegarMensagem();

			if(dadosRecebidos != null && (!dadosRecebidos.isEmpty()) ){
				if(dadosRecebidos.startsWith("LISTA_DE_VEICULO")){
					connectionSocket.sendMessage("OK");	//Enviado 'OK' para o servidor, para ele enviar o próximo campo (informado dentro de dadosRecebidos, separado por '|'). 

					// Field 1 of the header is the size of the zip in bytes, so
					// "LISTA_DE_VEICULO|2048|k:18" reads 2048. A missing or non-numeric field
					// throws, and the handler then gets the arg1 2 message.
					Integer quantidadeDeBytes = Integer.valueOf(dadosRecebidos.split("\\|")[1]); //Este campo veio separado dados recebidos (separado por '|', depois do campo de LISTA_DE_VEICULO). 
					byte[] bytes = connectionSocket.pegarArrayDeBytes(quantidadeDeBytes); 
					String veiculos = processarArquivoVindoDoServidor(bytes, diretorioTemporarioDoAndroid);
					retorno.setRetornoVeiculos(veiculos);
					retorno.setUsuarioLogado(true);
					retorno.setRetorno("Usuario Logado com sucesso.");
					retorno.setListaDeVeiculosModificada(true);
					
					//Verificando se pode ou não enviar comandos.
					String id = dadosRecebidos.split("\\|")[2].split(":")[1];
					if("18".equalsIgnoreCase(id)){
						UsuarioUtil.PODE_ENVIAR_COMANDO = true;
					}else{
						UsuarioUtil.PODE_ENVIAR_COMANDO = false;
					}
				}
				
				// A non-empty reply with any other prefix counts as a failed login, and it carries
				// the same arg1 6 as success, so only the text tells the two apart.
				msg.obj = dadosRecebidos.startsWith("LISTA_DE_VEICULO") ? "Login efetuado!" : "Login não efetuado!";
				msg.arg1 = 6;	
			}else{ //se chegou aqui é porque nao conseguiu fazer Login.
				msg.obj = "Login não efetuado!";
				msg.arg1 = 6;
			}

			connectionSocket.disconnect();
			
		} catch (Exception e) {
			msg.obj = "Erro ao atualizar os dados. Tentar mais tarde!"; 
			msg.arg1 = 2;
		}finally{
			handlerGerenciadorProgressDialog.sendMessage(msg);
		}

		return retorno;
	}

	/**
	 * Writes the bytes to a temp zip, reads its first entry and joins the lines after trimming
	 * each one, with no separator, so " a=1,\n b=2 " becomes "a=1,b=2". Line breaks are lost, so
	 * the records need the ';' separators that inserirVeiculos splits on. The temp zip is deleted
	 * afterwards.
	 */
	private String processarArquivoVindoDoServidor(byte[] array, File diretorioTemporarioDoAndroid) throws Exception {
		File arquivoZip = gravarZipNoTemporario(array, diretorioTemporarioDoAndroid);
		InputStream txtDescompactado = descompactarArquivoZip(arquivoZip);

		BufferedReader reader = new BufferedReader(new InputStreamReader(txtDescompactado));
		StringBuilder stringBuilder = new StringBuilder();
		String linha = null;

		while((linha = reader.readLine()) != null){
			stringBuilder.append(linha.trim());
		}
		reader.close();
		arquivoZip.delete();

		return stringBuilder.toString();
	}

	/**
	 * Creates a new, uniquely named "arquivo…zip" file in the given directory; deleting it is left
	 * to the caller.
	 */
	private File gravarZipNoTemporario(byte[] arquivos, File diretorioTemporarioDoAndroid) throws Exception {
		File fileTemp = File.createTempFile("arquivo", ".zip", diretorioTemporarioDoAndroid);

		FileOutputStream fos = new FileOutputStream(fileTemp);
		DataOutputStream outputStream = new DataOutputStream(fos);

		outputStream.write(arquivos);
		outputStream.flush();

		outputStream.close();

		return fileTemp;
	}

	/**
	 * Returns a stream over the first entry in zip order, or null when the zip has no entries. The
	 * ZipFile is left open because the returned stream reads from it.
	 */
	private InputStream descompactarArquivoZip(File fileTemp) throws Exception {
		try {
			ZipFile zip = new ZipFile(fileTemp);
			InputStream inputStream = null;

			Enumeration<? extends ZipEntry> e = zip.entries();

			//Apenas pega o primeiro elemento do zip (que serah o txt).
			if (e.hasMoreElements()) {
				ZipEntry entrada = e.nextElement();
				inputStream = zip.getInputStream(entrada);
			}

			return inputStream;
		}catch (Exception e) {
			// Any failure is rethrown as a plain Exception that keeps the original as its cause.
			throw new Exception(e);
		}
	}

	/**
	 * Envia um comando para o veiculo informado e avisa o resultado pelo handler.
	 */
	public void enviarComando(Handler handlerGerenciadorProgressDialog, Veiculo veiculo, String comando){
		Message msg = new Message();

		try {
			ConnectionSocket connectionSocket = ConnectionSocket.createConnection(Constante.URL, Constante.PORTA);
			connectionSocket.connect();

			// For example, vehicle id 7 and command "X" give "COMANDO|7;X".
			String dadosDoComando = veiculo.getId() + ";" + comando;
			dadosDoComando = "COMANDO|" + dadosDoComando;

			connectionSocket.iniciarEnvio(handlerGerenciadorProgressDialog);
			connectionSocket.sendMessage(dadosDoComando);

			connectionSocket.iniciarRecebimento(handlerGerenciadorProgressDialog);

			String dadosRecebidos = connectionSocket.pegarMensagem();
			// The connection is closed before the reply is checked, so the result depends only on
			// the text already read.
			connectionSocket.disconnect();

			if(dadosRecebidos != null && (!dadosRecebidos.isEmpty()) ){
				// Success needs the whole reply to be "comando_enviado" in any letter case. Both
				// outcomes use arg1 6; only exceptions use arg1 2.
				if(dadosRecebidos.equalsIgnoreCase("comando_enviado")){
					msg.obj = "Comando enviado!";
					msg.arg1 = 6;
				} else{
					msg.obj = "Comando não enviado!";
					msg.arg1 = 6;
				}
			}else{
				msg.obj = "Comando não enviado!";
				msg.arg1 = 6;
			}

		} catch (Exception e) {
			msg.obj = "Erro ao enviar comandos. Tentar mais tarde!"; 
			msg.arg1 = 2;
		}finally{
			handlerGerenciadorProgressDialog.sendMessage(msg);
		}
	}
	
	/**
	 * Records are split on ';' and fields on ','. Each field is "key=value" and is read by
	 * position, not by key: 0 id, 1 plate, 2 type, 3 imei, 4 phone, 5 equipment id. For example,
	 * "id=7,placa=abc1234,t=c,i=1,f=2,e=3" yields vehicle 7 with plate "ABC1234". Any exception is
	 * logged; the list then keeps only the records parsed before the failure, and the database is
	 * not written.
	 */
	public void inserirVeiculos(Context context, String dadosBrutoVeiculo){
		try {
			listaDeVeiculo.clear();
			String[] dadosQuebrados = dadosBrutoVeiculo.split(";");
			
			for(int i = 0; i < dadosQuebrados.length; i++){
				String[] leituraVeiculo = dadosQuebrados[i].split(",");
				// The plate is uppercased so that the uppercased filter in buscarListaDeVeiculos
				// matches without regard to case.
				String placa = leituraVeiculo[1].split("=")[1];
				placa = placa.toUpperCase();
				Integer id = Integer.valueOf(leituraVeiculo[0].split("=")[1]);
				String tipo = leituraVeiculo[2].split("=")[1]; 
				String imei = leituraVeiculo[3].split("=")[1]; 
				String telefone = leituraVeiculo[4].split("=")[1]; 
				String idEquipamento = leituraVeiculo[5].split("=")[1];
				
				Veiculo veiculo = new Veiculo(id, placa, tipo, imei, telefone, idEquipamento);
				listaDeVeiculo.add(veiculo);
			}
			new Conexao(context).inserirVeiculo(listaDeVeiculo);
		} catch (Exception e) {
			Log.e("ERRO", "inserirVeiculos", e);
		}
	}

	/**
	 * A null or empty filter returns the shared static list itself. Otherwise it returns a new
	 * list of the vehicles whose plate contains the uppercased text, so "bc" matches "ABC1234".
	 */
	public List<Veiculo> buscarListaDeVeiculos(Context context, String placa){
		if(placa != null && (!placa.isEmpty())){
			List<Veiculo> listaFiltrada = new ArrayList<Veiculo>();
			placa = placa.toUpperCase();
			
			for(Veiculo veiculo : listaDeVeiculo){
				if(veiculo.getPlaca().contains(placa)){
					listaFiltrada.add(veiculo);
				}
			}
			
			return listaFiltrada;
		}
		
		return listaDeVeiculo;
	}
	
	/**
	 * Sends "BUSCA_TRASMISSAO|<id>". A reply containing ERRO is checked first and puts the text
	 * after its first '|' into Retorno with found set to false. A reply containing TRANSMISSAO
	 * fills the static transmission and sets found to true. Exceptions are only logged; the
	 * handler gets no message from this method.
	 */
	public Retorno buscarTransmissao(Handler handlerGerenciadorProgressDialog, Veiculo veiculo){
		Retorno retorno = new Retorno();
		String[] retornoInterno;
		
		try {
			ConnectionSocket connectionSocket = ConnectionSocket.createConnection(Constante.URL, Constante.PORTA);
			connectionSocket.connect();
			
			String dadosDoVeiculo = veiculo.getId().toString();
			dadosDoVeiculo = "BUSCA_TRASMISSAO|" + dadosDoVeiculo;
			
			
			connectionSocket.iniciarEnvio(handlerGerenciadorProgressDialog);
			connectionSocket.sendMessage(dadosDoVeiculo);

			connectionSocket.iniciarRecebimento(handlerGerenciadorProgressDialog);
			String dadosRecebidos = connectionSocket.pegarMensagem();
			connectionSocket.disconnect();
			
			//Tratando o retorno para o tipo final.
			if(dadosRecebidos.contains("ERRO")){
				retorno.setTransmissaoEncontrada(false);
				retorno.setRetorno(dadosRecebidos.split("\\|")[1]);
			}else if(dadosRecebidos.contains("TRANSMISSAO")){
				// The text after the first '|' is split on ',' and each "key=value" field is read
				// by position. Indexes 0 and 15 are never read.
				retornoInterno = dadosRecebidos.split("\\|")[1].split(",");
				// The new object is stored in the static field before any field is parsed, so a
				// parse failure leaves a partly filled transmission for getTransmissao.
				transmissao = new Transmissao();
				
				transmissao.setPanico(Boolean.valueOf(retornoInterno[1].split("=")[1]));
				transmissao.setDataTransmissao(retornoInterno[2].split("=")[1]);
				transmissao.setDirecao(Integer.valueOf(retornoInterno[3].split("=")[1]));
				transmissao.setExecessoVelocidade(Boolean.valueOf(retornoInterno[4].split("=")[1]));
				transmissao.setGprsAtivo(Boolean.valueOf(retornoInterno[5].split("=")[1]));
				transmissao.setGpsAtivo(Boolean.valueOf(retornoInterno[6].split("=")[1]));
				transmissao.setHodometro(Double.valueOf(retornoInterno[7].split("=")[1]));
				transmissao.setHorimetro(Double.valueOf(retornoInterno[8].split("=")[1]));
				transmissao.setIgnicaoAtiva(Boolean.valueOf(retornoInterno[9].split("=")[1]));
				transmissao.setLatitude(Double.valueOf(retornoInterno[10].split("=")[1]));
				transmissao.setLongitude(Double.valueOf(retornoInterno[11].split("=")[1]));
				transmissao.setTemperatura(Double.valueOf(retornoInterno[12].split("=")[1]));
				transmissao.setVelocidade(Double.valueOf(retornoInterno[13].split("=")[1]));
				transmissao.setVoltagem(Double.valueOf(retornoInterno[14].split("=")[1]));
				transmissao.setAltitude(Integer.valueOf(retornoInterno[16].split("=")[1]));
				transmissao.setVeiculoForaAncora(Boolean.valueOf(retornoInterno[17].split("=")[1]));
				transmissao.setPontoDeReferencia(Boolean.valueOf(retornoInterno[18].split("=")[1]));
				transmissao.setSaida4(Boolean.valueOf(retornoInterno[19].split("=")[1]));
				transmissao.setPercentualBateriaEquipamento(Integer.valueOf(retornoInterno[20].split("=")[1]));
					// Only the text between the first and second '=' is kept. A ',' inside the
					// address splits it into further fields, and only its first part is read.
					String endereco = retornoInterno[21].split("=")[1];
					// Drops the final character of the last field, so "abc!" becomes "abc"; an
					// empty value throws here.
					endereco = endereco.substring(0, endereco.length() -1);
				transmissao.setEndereco(endereco);
				
				retorno.setTransmissaoEncontrada(true);
			}
		} catch (Exception e) {
			Log.e("ERRO", "buscarTransmissao", e );
		}
		
		return retorno;
	}

	/**
	 * Counts the in-memory list, not the rows in the database.
	 */
	public Integer pegarQuantidadeDeVeiculos(){
		return listaDeVeiculo.size();
	}
	
	/** GETTERS AND SETTERS **/
	public synchronized static Veiculo getVeiculoSelecionado() {
		return veiculoSelecionado;
	}

	/**
	 * These static accessors are synchronized on the DadosControle class.
	 */
	public synchronized static void setVeiculoSelecionado(
			Veiculo veiculoSelecionado) {
		DadosControle.veiculoSelecionado = veiculoSelecionado;
	}

	public synchronized static Transmissao getTransmissao() {
		return transmissao;
	}

	public synchronized static void setTransmissao(Transmissao transmissao) {
		DadosControle.transmissao = transmissao;
	}

}

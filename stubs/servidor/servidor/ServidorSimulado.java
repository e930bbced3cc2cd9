/*
 * Stand-in for the tracking server, which commands the vehicles' trackers and is not rebuilt here.
 * It speaks the client's protocol (one request per connection, text by writeUTF/readUTF, the zip
 * raw) on 127.0.0.1 and computes every answer from a data file (stubs/servidor/dados.txt):
 *   USUARIO|<nome>;<senha>;<perfil>
 *   VEICULO|<nome do dono>;<id>;<placa>;<tipo>;<imei>;<telefone>;<idEquipamento>
 *   TRANSMISSAO|<id do veiculo>|<the 21 key=value fields after id, in the client's order>
 * Start: java -cp target/test-classes servidor.ServidorSimulado stubs/servidor/dados.txt
 */
package servidor;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ServidorSimulado implements AutoCloseable {

    public static final int PORTA = 8085;

    private static final List<String> COMANDOS = Arrays.asList("BLOQUEAR", "DESBLOQUEAR", "ACIONAR_BUZZINA",
            "DESLIGAR_BUZZINA", "ATIVAR_ROUBO", "DASATIVAR_ROUBO", "POSICAO", "DESATIVAR_PANICO");

    private final Map<String, String[]> usuarios = new LinkedHashMap<String, String[]>();
    private final Map<String, List<String[]>> veiculosPorUsuario = new LinkedHashMap<String, List<String[]>>();
    private final Map<String, String> transmissoes = new LinkedHashMap<String, String>();
    private final List<String> comandosRecebidos = Collections.synchronizedList(new ArrayList<String>());
    private final ServerSocket serverSocket;

    public ServidorSimulado(String arquivoDeDados) throws IOException {
        for (String linha : Files.readAllLines(Paths.get(arquivoDeDados), StandardCharsets.UTF_8)) {
            String[] partes = linha.split("\\|", 3);
            if (partes[0].equals("USUARIO")) {
                String[] usuario = partes[1].split(";");
                usuarios.put(usuario[0], usuario);
                veiculosPorUsuario.put(usuario[0], new ArrayList<String[]>());
            } else if (partes[0].equals("VEICULO")) {
                String[] veiculo = partes[1].split(";");
                veiculosPorUsuario.get(veiculo[0]).add(veiculo);
            } else if (partes[0].equals("TRANSMISSAO")) {
                transmissoes.put(partes[1], partes[2]);
            }
        }
        serverSocket = new ServerSocket(PORTA, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::atender, "servidor-simulado");
        thread.setDaemon(true);
        thread.start();
    }

    /** The COMANDO requests received, as "<vehicle id>;<COMANDO>". */
    public List<String> getComandosRecebidos() {
        return comandosRecebidos;
    }

    private void atender() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                responder(new DataInputStream(socket.getInputStream()), new DataOutputStream(socket.getOutputStream()));
            } catch (IOException e) {
                // a closed server or a client gone mid-request: wait for the next one
            }
        }
    }

    private void responder(DataInputStream in, DataOutputStream out) throws IOException {
        String[] pedido = in.readUTF().split("\\|", 2);
        if (pedido[0].equals("LOGAR_USUARIO")) {
            String[] credenciais = pedido[1].split(";", 2);
            String[] usuario = usuarios.get(credenciais[0]);
            if (usuario == null || !usuario[1].equals(credenciais[1])) {
                out.writeUTF("USUARIO_INVALIDO");
                return;
            }
            byte[] zip = zipar(listarVeiculos(usuario[0]));
            out.writeUTF("LISTA_DE_VEICULO|" + zip.length + "|perfil:" + usuario[2]);
            if (in.readUTF().equals("OK")) {
                out.write(zip);
            }
        } else if (pedido[0].equals("BUSCA_TRASMISSAO")) {
            String transmissao = transmissoes.get(pedido[1]);
            out.writeUTF(transmissao == null ? "ERRO|Nenhuma transmissão encontrada!"
                    : "TRANSMISSAO|[id=" + pedido[1] + "," + transmissao + "]");
        } else if (pedido[0].equals("COMANDO")) {
            String[] comando = pedido[1].split(";", 2);
            boolean enviado = veiculoExiste(comando[0]) && COMANDOS.contains(comando[1]);
            if (enviado) {
                comandosRecebidos.add(pedido[1]);
            }
            out.writeUTF(enviado ? "comando_enviado" : "comando_nao_enviado");
        } else {
            out.writeUTF("ERRO|Pedido desconhecido");
        }
        out.flush();
    }

    /** One record a line: id=..,placa=..,tipo=..,imei=..,telefone=..,idEquipamento=..; */
    private String listarVeiculos(String nome) {
        StringBuilder texto = new StringBuilder();
        for (String[] v : veiculosPorUsuario.get(nome)) {
            texto.append("id=").append(v[1]).append(",placa=").append(v[2]).append(",tipo=").append(v[3])
                    .append(",imei=").append(v[4]).append(",telefone=").append(v[5])
                    .append(",idEquipamento=").append(v[6]).append(";\n");
        }
        return texto.toString();
    }

    private boolean veiculoExiste(String id) {
        for (List<String[]> veiculos : veiculosPorUsuario.values()) {
            for (String[] v : veiculos) {
                if (v[1].equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static byte[] zipar(String texto) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("veiculos.txt"));
            zip.write(texto.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    public static void main(String[] args) throws Exception {
        new ServidorSimulado(args.length > 0 ? args[0] : "stubs/servidor/dados.txt");
        System.out.println("Servidor simulado em 127.0.0.1:" + PORTA);
        Thread.currentThread().join();
    }
}

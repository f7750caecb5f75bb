/*
 * Stand-in for the survey server, which can't be had here: not the real server. It takes what the
 * app posts, POST /Pesquisas/pesquisa/salvar/<token> with the multipart/form-data fields
 * "pesquisa" and "respostas" (UTF-8), keeps and prints each survey, and answers 200 with the "id"
 * of the "pesquisa" field, which the app then marks as sent.
 *
 * Start: java stubs/ServidorPesquisas.java (listens on port 8080, as Constantes.url says).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServidorPesquisas {

	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
	private static final Pattern NOME = Pattern.compile("name=\"([^\"]*)\"");
	private static final Pattern ID = Pattern.compile("\"id\"\\s*:\\s*\"?(\\d+)");

	private final HttpServer servidor;

	/** The fields of each survey received, in order. */
	private final List<Map<String, String>> recebidas = new CopyOnWriteArrayList<Map<String, String>>();

	public ServidorPesquisas(int porta) throws IOException {
		servidor = HttpServer.create(new InetSocketAddress(porta), 0);
		servidor.createContext("/Pesquisas/pesquisa/salvar/", this::salvar);
		servidor.start();
	}

	public List<Map<String, String>> getRecebidas() {
		return recebidas;
	}

	public void parar() {
		servidor.stop(0);
	}

	private void salvar(HttpExchange troca) throws IOException {
		try (troca) {
			String tipo = troca.getRequestHeaders().getFirst("Content-Type");
			Matcher boundary = BOUNDARY.matcher(tipo == null ? "" : tipo);
			if (!troca.getRequestMethod().equals("POST") || !boundary.find()) {
				responder(troca, 400, "esperado POST multipart/form-data");
				return;
			}
			Map<String, String> campos = campos(troca.getRequestBody().readAllBytes(), boundary.group(1));
			Matcher id = ID.matcher(campos.getOrDefault("pesquisa", ""));
			if (!campos.containsKey("respostas") || !id.find()) {
				responder(troca, 400, "faltam os campos pesquisa (com id) e respostas");
				return;
			}
			recebidas.add(campos);
			System.out.println("pesquisa: " + campos.get("pesquisa"));
			System.out.println("respostas: " + campos.get("respostas"));
			responder(troca, 200, id.group(1));
		}
	}

	/** Splits a multipart body into its named fields, each decoded as UTF-8. */
	static Map<String, String> campos(byte[] corpo, String boundary) {
		Map<String, String> campos = new LinkedHashMap<String, String>();
		// ISO-8859-1 keeps one char per byte, so each part's bytes can be decoded as UTF-8 after
		String texto = new String(corpo, StandardCharsets.ISO_8859_1);
		for (String parte : texto.split(Pattern.quote("--" + boundary))) {
			int fimCabecalho = parte.indexOf("\r\n\r\n");
			if (fimCabecalho < 0) {
				continue;
			}
			Matcher nome = NOME.matcher(parte.substring(0, fimCabecalho));
			if (nome.find()) {
				String valor = parte.substring(fimCabecalho + 4);
				if (valor.endsWith("\r\n")) {
					valor = valor.substring(0, valor.length() - 2);
				}
				campos.put(nome.group(1), new String(valor.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		return campos;
	}

	private static void responder(HttpExchange troca, int status, String texto) throws IOException {
		byte[] corpo = texto.getBytes(StandardCharsets.UTF_8);
		troca.sendResponseHeaders(status, corpo.length);
		try (OutputStream saida = troca.getResponseBody()) {
			saida.write(corpo);
		}
	}

	public static void main(String[] args) throws IOException {
		new ServidorPesquisas(8080);
		System.out.println("Servidor de pesquisas (stand-in) em http://localhost:8080/Pesquisas/pesquisa/salvar/");
	}
}

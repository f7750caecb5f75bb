/*
 * Holds the server URL to which GWAsyncTask posts every survey upload.
 */
package br.com.meldarel.volkswagen;

public class Constantes {
	public static final String url = "http://servidor.example:8080/Pesquisas/pesquisa/salvar/API_TOKEN_PLACEHOLDER";
}

/*
 * Maps one answer row through ORMLite; answers are built with the three-argument constructor and
 * tied to their answered survey afterwards with setPesquisa.
 */
package br.com.meldarel.volkswagen.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * One answer: a key and a value for a question. pesquisa is the identificador of the
 * PesquisaRespondida it belongs to. Its fields are what Gson sends to the server.
 */
public class Resposta {

	@DatabaseField(generatedId = true)
	private Integer id;

	@DatabaseField
	private String chave;

	@DatabaseField
	private String valor;

	@DatabaseField
	private Integer questao;

	@DatabaseField
	private Integer pesquisa;

	/**
	 * ORMLite needs a no-argument constructor to build the objects it reads back.
	 */
	public Resposta() {
	}

	/**
	 * Leaves id for the database and pesquisa null until setPesquisa; the tests expect, for
	 * example, key texto with value 85000.
	 */
	public Resposta(String chave, String valor, Integer questao) {
		this.chave = chave;
		this.valor = valor;
		this.questao = questao;
	}

	public void setPesquisa(Integer pesquisa) {
		this.pesquisa = pesquisa;
	}
}

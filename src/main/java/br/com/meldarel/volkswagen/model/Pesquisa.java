/*
 * Maps one survey row through ORMLite: the annotated fields are its columns, and the accessors let
 * import code fill them.
 */
package br.com.meldarel.volkswagen.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * A survey, imported from the bundled JSON. identificador is the JSON id and the database key.
 */
public class Pesquisa {

	/**
	 * With id = true ORMLite never generates the key, so identificador must be set before the row
	 * is created.
	 */
	@DatabaseField(id = true)
	private Integer identificador;

	@DatabaseField
	private String nome;

	public Integer getIdentificador() {
		return identificador;
	}

	public void setIdentificador(Integer identificador) {
		this.identificador = identificador;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}

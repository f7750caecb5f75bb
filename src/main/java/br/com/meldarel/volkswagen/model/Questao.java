/*
 * ORMLite-mapped question row whose tipo holds one of the eleven type codes declared below,
 * numbered 1 through 11. The widgets show enunciado as the bold title and put identificador into
 * every Resposta they build. They read apoio either as help text or, for numbered choices, as a
 * count.
 */
package br.com.meldarel.volkswagen.model;

import com.j256.ormlite.field.DatabaseField;

public class Questao {
	@DatabaseField
	private Integer ordem;

	@DatabaseField
	private Integer identificador;

	@DatabaseField
	private Integer pesquisa;

	/**
	 * Free text with two readings. EscolhaWidget shows it as help text when it is non-empty, while
	 * EscolhaComNumeroWidget passes it to Integer.parseInt. For that type it must therefore hold a
	 * decimal integer, or construction throws NumberFormatException.
	 */
	@DatabaseField
	private String apoio;

	/**
	 * Primary key; identificador is stored apart from it.
	 */
	@DatabaseField(id = true)
	private Integer id;

	@DatabaseField
	private Integer tipo;

	@DatabaseField
	private String enunciado;

	@DatabaseField
	private Integer agrupador;

	@DatabaseField
	private Boolean ativa;

	/**
	 * Codes stored in tipo, one per kind of question widget.
	 */
	public static final Integer ESCOLHA_COM_TEXTO = 1;

	public static final Integer ESCOLHA = 2;

	public static final Integer MULTIPLA_ESCOLHA = 3;

	public static final Integer MATRIZ = 4;

	public static final Integer MULTIPLOS_TEXTOS = 5;

	public static final Integer NUMERICO = 6;

	public static final Integer ESCOLHA_COM_NUMERO = 7;

	public static final Integer TEXTO = 8;

	public static final Integer AUTOMOVEL_COM_ANO = 9;

	public static final Integer AUTOMOVEL_SEM_ANO = 10;

	public static final Integer VALOR = 11;

	public Integer getOrdem() {
		return ordem;
	}

	public void setOrdem(Integer ordem) {
		this.ordem = ordem;
	}

	public Integer getIdentificador() {
		return identificador;
	}

	public void setIdentificador(Integer identificador) {
		this.identificador = identificador;
	}

	public Integer getPesquisa() {
		return pesquisa;
	}

	public void setPesquisa(Integer pesquisa) {
		this.pesquisa = pesquisa;
	}

	public String getApoio() {
		return apoio;
	}

	public void setApoio(String apoio) {
		this.apoio = apoio;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getTipo() {
		return tipo;
	}

	public void setTipo(Integer tipo) {
		this.tipo = tipo;
	}

	public String getEnunciado() {
		return enunciado;
	}

	public void setEnunciado(String enunciado) {
		this.enunciado = enunciado;
	}

	public Integer getAgrupador() {
		return agrupador;
	}

	public void setAgrupador(Integer agrupador) {
		this.agrupador = agrupador;
	}

	public Boolean getAtiva() {
		return ativa;
	}

	public void setAtiva(Boolean ativa) {
		this.ativa = ativa;
	}
}

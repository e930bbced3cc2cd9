/*
 * Holds the outcome of one server call: the reply text, whether the user is logged in, whether the
 * vehicle list changed, the vehicle reply text and whether a transmission was found.
 */
package br.com.draroro.shsmobile.modelo;

/**
 * Resultado de uma chamada ao servidor.
 */
public class Retorno {
	private String retorno;
	private boolean usuarioLogado;
	private boolean listaDeVeiculosModificada;
	private String retornoVeiculos;
	/**
	 * Like the other boolean fields, this stays false until its setter is called.
	 */
	private boolean transmissaoEncontrada;

	public void setRetorno(String retorno) {
		this.retorno = retorno;
	}
	public void setUsuarioLogado(boolean usuarioLogado) {
		this.usuarioLogado = usuarioLogado;
	}
	public boolean isListaDeVeiculosModificada() {
		return listaDeVeiculosModificada;
	}
	public void setListaDeVeiculosModificada(boolean listaDeVeiculosModificada) {
		this.listaDeVeiculosModificada = listaDeVeiculosModificada;
	}
	public String getRetornoVeiculos() {
		return retornoVeiculos;
	}
	public void setRetornoVeiculos(String retornoVeiculos) {
		this.retornoVeiculos = retornoVeiculos;
	}
	public boolean isTransmissaoEncontrada() {
		return transmissaoEncontrada;
	}
	public void setTransmissaoEncontrada(boolean transmissaoEncontrada) {
		this.transmissaoEncontrada = transmissaoEncontrada;
	}
}

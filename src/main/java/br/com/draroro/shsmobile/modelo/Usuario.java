/*
 * Holds a user name and a password as two mutable strings, with plain getters and setters.
 */
package br.com.draroro.shsmobile.modelo;

public class Usuario {
	private String nomeDeUsuario;
	private String senha;

	public String getNomeDeUsuario() {
		return nomeDeUsuario;
	}
	public void setNomeDeUsuario(String nomeDeUsuario) {
		this.nomeDeUsuario = nomeDeUsuario;
	}
	public String getSenha() {
		return senha;
	}
	public void setSenha(String senha) {
		this.senha = senha;
	}
}

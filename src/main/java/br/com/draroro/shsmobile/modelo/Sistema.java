/*
 * Holds a mutable VeiculoUsuario list that starts empty; the getter returns that same list and the
 * setter replaces it.
 */
package br.com.draroro.shsmobile.modelo;

import java.util.ArrayList;
import java.util.List;

public class Sistema {	
	List<VeiculoUsuario> veiculoUsuarios = new ArrayList<VeiculoUsuario>();
			
	public List<VeiculoUsuario> getVeiculoUsuarios() {
		return veiculoUsuarios;
	}

	public void setVeiculoUsuarios(List<VeiculoUsuario> veiculoUsuarios) {
		this.veiculoUsuarios = veiculoUsuarios;
	}
}

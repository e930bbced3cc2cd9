package br.com.draroro.shsmobile.modelo;

/**
 * Veiculo de um usuario, guardado em Sistema.
 */
public class VeiculoUsuario {
}

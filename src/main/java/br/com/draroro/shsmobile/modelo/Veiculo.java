/*
 * Holds one vehicle's id, plate, type, IMEI, phone and equipment id, all set once in the
 * constructor and read through getters for id, placa, tipo, imei and telefone.
 */
package br.com.draroro.shsmobile.modelo;

public class Veiculo {
	/**
	 * Integer rather than int, so an id can be null.
	 */
	private Integer id;
	private String placa;
	/**
	 * CARRO, MOTO, PICK-UP, ONIBUS, CAMINHAO ou CARRETA.
	 */
	private String tipo;
	private String imei;
	private String telefone;
	private String idEquipamento;

	public Veiculo(Integer id, String placa, String tipo, String imei, String telefone, String idEquipamento) {
		this.id = id;
		this.placa = placa;
		this.tipo = tipo;
		this.imei = imei;
		this.telefone = telefone;
		this.idEquipamento = idEquipamento;
	}

	public Integer getId() {
		return id;
	}
	public String getPlaca() {
		return placa;
	}
	public String getTipo() {
		return tipo;
	}
	public String getImei() {
		return imei;
	}
	public String getTelefone() {
		return telefone;
	}
}

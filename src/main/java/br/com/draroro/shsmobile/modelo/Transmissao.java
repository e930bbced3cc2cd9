/*
 * Holds a flat set of values in which every field is a boxed type with a matching getter and
 * setter, and none is validated or derived from another. Nothing is set in a constructor, so each
 * getter returns null until its setter is called. Unboxing a result such as getVelocidade() into a
 * double therefore throws NullPointerException on a field that was never set.
 */
package br.com.draroro.shsmobile.modelo;

public class Transmissao { 
    /**
     * Whole number only: unlike latitude and longitude it is an Integer, so any fractional part
     * must be dropped before it is set.
     */
    private Integer altitude;
    /**
     * Kept as raw text with no parsing or format check here, so whatever date format is set passes
     * through unchanged.
     */
    private String dataTransmissao;
    private Integer direcao;
    private String endereco;
    /**
     * The accessors keep this exact spelling: getExecessoVelocidade and setExecessoVelocidade.
     */
    private Boolean execessoVelocidade;
    /**
     * Like every Boolean here, this has three states, with null (never set) distinct from false.
     */
    private Boolean gprsAtivo;    
    private Boolean gpsAtivo;
    /**
     * Stored exactly as given, with no unit conversion or rounding, as is horimetro below.
     */
    private Double hodometro;
    private Double horimetro;
    private Integer id;
    private Boolean ignicaoAtiva;
    /**
     * No range check, so a value beyond plus or minus 90 is kept as set.
     */
    private Double latitude;    
    private Double temperatura;  
    private Boolean veiculoForaAncora;
    private Boolean pontoDeReferencia;
    /**
     * Not range-checked: the setter stores any Integer, negative or above 100, as given.
     */
    private Integer percentualBateriaEquipamento;
    /**
     * No range check, so a value beyond plus or minus 180 is kept as set.
     */
    private Double longitude;
    private Boolean panico;
    /**
     * A plain Integer rather than an object reference, so nothing in this class links it to
     * another model.
     */
    private Integer veiculo;

    private Double velocidade;
	private Double voltagem;
	private Boolean saida4;
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Boolean getPanico() {
		return panico;
	}
	public void setPanico(Boolean panico) {
		this.panico = panico;
	}
	public String getDataTransmissao() {
		return dataTransmissao;
	}
	public void setDataTransmissao(String dataTransmissao) {
		this.dataTransmissao = dataTransmissao;
	}
	public Integer getDirecao() {
		return direcao;
	}
	public void setDirecao(Integer direcao) {
		this.direcao = direcao;
	}
	public Boolean getExecessoVelocidade() {
		return execessoVelocidade;
	}
	public void setExecessoVelocidade(Boolean execessoVelocidade) {
		this.execessoVelocidade = execessoVelocidade;
	}
	public Boolean getGprsAtivo() {
		return gprsAtivo;
	}
	public void setGprsAtivo(Boolean gprsAtivo) {
		this.gprsAtivo = gprsAtivo;
	}
	public Boolean getGpsAtivo() {
		return gpsAtivo;
	}
	public void setGpsAtivo(Boolean gpsAtivo) {
		this.gpsAtivo = gpsAtivo;
	}
	public Double getHodometro() {
		return hodometro;
	}
	public void setHodometro(Double hodometro) {
		this.hodometro = hodometro;
	}
	public Double getHorimetro() {
		return horimetro;
	}
	public void setHorimetro(Double horimetro) {
		this.horimetro = horimetro;
	}
	public Boolean getIgnicaoAtiva() {
		return ignicaoAtiva;
	}
	public void setIgnicaoAtiva(Boolean ignicaoAtiva) {
		this.ignicaoAtiva = ignicaoAtiva;
	}
	public Double getLatitude() {
		return latitude;
	}
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	public Double getLongitude() {
		return longitude;
	}
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	public Double getTemperatura() {
		return temperatura;
	}
	public void setTemperatura(Double temperatura) {
		this.temperatura = temperatura;
	}
	public Double getVelocidade() {
		return velocidade;
	}
	public void setVelocidade(Double velocidade) {
		this.velocidade = velocidade;
	}
	public Double getVoltagem() {
		return voltagem;
	}
	public void setVoltagem(Double voltagem) {
		this.voltagem = voltagem;
	}
	public Integer getVeiculo() {
		return veiculo;
	}
	public void setVeiculo(Integer veiculo) {
		this.veiculo = veiculo;
	}
	public Integer getAltitude() {
		return altitude;
	}
	public void setAltitude(Integer altitude) {
		this.altitude = altitude;
	}
	public Boolean getVeiculoForaAncora() {
		return veiculoForaAncora;
	}
	public void setVeiculoForaAncora(Boolean veiculoForaAncora) {
		this.veiculoForaAncora = veiculoForaAncora;
	}
	public Boolean getPontoDeReferencia() {
		return pontoDeReferencia;
	}
	public void setPontoDeReferencia(Boolean pontoDeReferencia) {
		this.pontoDeReferencia = pontoDeReferencia;
	}
	public Boolean getSaida4() {
		return saida4;
	}
	public void setSaida4(Boolean saida4) {
		this.saida4 = saida4;
	}
	
	public Integer getPercentualBateriaEquipamento() {
		return percentualBateriaEquipamento;
	}
	public void setPercentualBateriaEquipamento(Integer percentualBateriaEquipamento) {
		this.percentualBateriaEquipamento = percentualBateriaEquipamento;
	}
	/**
	 * Returns whatever text was last set, since nothing here derives it from latitude and
	 * longitude.
	 */
	public String getEndereco() {
		return endereco;
	}
	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}
}

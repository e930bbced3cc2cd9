package br.com.draroro.shsmobile.constante;

/**
 * Constantes gerais do app
 */
public class Constante {

    /**
     * Endereco fixo do servidor da aplicacao, o mesmo independente do usuario escolhido
     */
    public static final String URL = "203.0.113.10";

    /**
     * Constante de PORTA fixa aplicacao
     */
    public static final String PORTA ="8085";

}

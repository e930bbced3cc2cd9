package br.com.draroro.shsmobile.constante;

/**
 * Constantes gerais do app
 */
public class Constante {

    /**
     * Endereco do servidor da aplicacao, o mesmo independente do usuario escolhido; a propriedade
     * shsmobile.servidor o troca (testes apontam para esta maquina)
     */
    public static final String URL = System.getProperty("shsmobile.servidor", "203.0.113.10");

    /**
     * Constante de PORTA fixa aplicacao
     */
    public static final String PORTA ="8085";

}

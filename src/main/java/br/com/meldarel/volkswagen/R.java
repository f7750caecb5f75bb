package br.com.meldarel.volkswagen;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int alternativa=0x7f060002;
        public static final int cor1=0x7f060005;
        public static final int cor2=0x7f060006;
        public static final int cor3=0x7f060007;
        public static final int cor4=0x7f060008;
        public static final int cor5=0x7f060009;
        public static final int fundo=0x7f060003;
        public static final int linha=0x7f060004;
        public static final int questao=0x7f060001;
        public static final int titulo=0x7f060000;
    }
    public static final class drawable {
        public static final int borda_texto=0x7f020000;
        public static final int bullet=0x7f020001;
        public static final int button_send=0x7f020002;
        public static final int ic_action_search=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int topo=0x7f020005;
    }
    public static final class id {
        public static final int ano=0x7f0a000a;
        public static final int automovel=0x7f0a0009;
        public static final int campo_numero=0x7f0a0017;
        public static final int campo_texto=0x7f0a0010;
        public static final int container_alternativas=0x7f0a0013;
        public static final int container_escolhas=0x7f0a000d;
        public static final int container_imagens=0x7f0a000b;
        public static final int container_labels=0x7f0a0011;
        public static final int imagens=0x7f0a0014;
        public static final int linha_labels=0x7f0a0012;
        public static final int lunch=0x7f0a000f;
        public static final int menu_settings=0x7f0a0019;
        public static final int montadora=0x7f0a0008;
        public static final int nome_grupo=0x7f0a0015;
        public static final int pesquisa1=0x7f0a0001;
        public static final int pesquisa2=0x7f0a0002;
        public static final int pesquisa3=0x7f0a0003;
        public static final int questoes=0x7f0a0006;
        public static final int radio_escolhas=0x7f0a000e;
        public static final int scroll=0x7f0a0005;
        public static final int send_button=0x7f0a0018;
        public static final int titulo_ajuda=0x7f0a000c;
        public static final int titulo_alternativa=0x7f0a0016;
        public static final int titulo_pesquisa=0x7f0a0004;
        public static final int titulo_questao=0x7f0a0007;
        public static final int topo=0x7f0a0000;
    }
    public static final class integer {
        public static final int conteudo=0x7f050004;
        public static final int espaco_imagem=0x7f050003;
        public static final int labels_grade=0x7f050002;
        public static final int radio_grade=0x7f050001;
        public static final int texto_grade=0x7f050000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_pesquisa=0x7f030001;
        public static final int widget_carro_com_numero=0x7f030002;
        public static final int widget_carro_sem_numero=0x7f030003;
        public static final int widget_escolha=0x7f030004;
        public static final int widget_escolha_com_texto=0x7f030005;
        public static final int widget_escolha_numeros=0x7f030006;
        public static final int widget_grade=0x7f030007;
        public static final int widget_grupo=0x7f030008;
        public static final int widget_linha_escolha=0x7f030009;
        public static final int widget_multipla_escolha=0x7f03000a;
        public static final int widget_numerico=0x7f03000b;
        public static final int widget_sendbutton=0x7f03000c;
        public static final int widget_valor=0x7f03000d;
    }
    public static final class menu {
        public static final int activity_main=0x7f090000;
        public static final int activity_pesquisa=0x7f090001;
    }
    public static final class raw {
        public static final int ormlite_config=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070001;
        public static final int menu_settings=0x7f070002;
        public static final int title_activity_main=0x7f070003;
        public static final int title_activity_pesquisa=0x7f070004;
    }
    public static final class style {
        public static final int AppTheme=0x7f080000;
        public static final int ButtonText=0x7f080001;
        public static final int alternativa=0x7f080004;
        public static final int label_grade=0x7f080003;
        public static final int questao=0x7f080002;
    }
}

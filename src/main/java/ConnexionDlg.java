/*
 * Asks for a login and a password in a modal dialog and hands them back through package fields
 * rather than a return value. Valider copies both boxes into Login and MotDePasse and raises ok
 * before closing, while Annuler only lowers ok. A caller must therefore show the dialog and let a
 * modal setVisible(true) return. It must then test ok before using the strings, which stay null
 * until Valider has been pressed.
 */
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Modal dialog for the login. After it closes, the caller checks ok and then reads Login and
 * MotDePasse.
 */
public class ConnexionDlg extends javax.swing.JDialog {

    /**
     * Null until Valider is pressed. Afterwards they hold the boxes' text, which is an empty
     * string for a blank box and never null.
     */
    String Login, MotDePasse;
    boolean ok;

    public ConnexionDlg(Frame f, boolean modal) {
        super(f, modal);
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        ZoneLogin = new JTextField();
        ZoneMotDePasse = new JPasswordField();
        Valid = new JButton();
        Annul = new JButton();

        // Closing with the window button runs no handler, so ok stays at its default false.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        jLabel1.setText("Login");

        jLabel2.setText("Mot de passe");

        Valid.setText("Valider");
        Valid.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ValidActionPerformed(evt);
            }
        });

        Annul.setText("Annuler");
        Annul.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                AnnulActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally there is a leading column of the two labels, then a trailing column holding
        // both boxes and the button row. Valider and Annuler therefore end flush with the right
        // edge of the boxes, which open 200 pixels wide and widen with the dialog.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(ZoneLogin, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .add(ZoneMotDePasse, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(Valid)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(Annul)))
                .addContainerGap())
        );
        // Vertically there is a 24-pixel top margin, each label shares a baseline with its box,
        // and there are 17 pixels before the buttons. A bottom gap that can grow without limit
        // takes any extra height, so the rows stay at the top when the dialog is made taller.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(24, 24, 24)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(ZoneLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(ZoneMotDePasse, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(17, 17, 17)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(Annul)
                    .add(Valid))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the preferred sizes above, so the boxes open at their 200-pixel
        // width.
        pack();
    }

    private void AnnulActionPerformed(ActionEvent evt) {
        // ok false tells the caller to ignore Login and MotDePasse.
        ok=false;
        this.setVisible(false);
        this.dispose();
    }

    private void ValidActionPerformed(ActionEvent evt) {
        Login=ZoneLogin.getText();
        // The password box hands out a char array, so it is turned into a String for the caller.
        MotDePasse=new String(ZoneMotDePasse.getPassword());
        // ok is set before the dialog is hidden, so it is already true when the caller's modal
        // setVisible(true) returns.
        ok=true;
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Opens the dialog alone over a JFrame that is never shown, and the entered values are not
     * used.
     */
    public static void main(String args[]) {

        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new ConnexionDlg(new JFrame(), true).setVisible(true);
            }
        });
    }

    private JButton Annul;
    private JButton Valid;
    private JTextField ZoneLogin;
    private JPasswordField ZoneMotDePasse;
    private JLabel jLabel1;
    private JLabel jLabel2;

}

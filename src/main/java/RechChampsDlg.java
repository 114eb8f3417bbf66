/*
 * Collects up to four search criteria (ISBN, title, author and theme) in a modal dialog and
 * returns them through package fields. Valider copies every box into its field, raises ok and
 * closes the dialog. Annuler and the window's close button both close it with ok false. The layout
 * stacks four label and box rows above a Valider and Annuler pair aligned with the right edge of
 * the boxes. A caller has to wait for the modal setVisible(true) to return before reading
 * anything.
 */
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Modal dialog for a search by field. After it closes, the caller checks ok and then reads isbn,
 * titre, auteur and theme, an empty string for each field left empty.
 */
public class RechChampsDlg extends javax.swing.JDialog {

    /**
     * Null until Valider is pressed. Then each holds its box's text exactly as typed, spaces
     * included, since nothing is trimmed here.
     */
    String isbn, titre, auteur, theme;
    /**
     * False until Valider is pressed, and only ValidActionPerformed sets it true.
     */
    boolean ok;

    public RechChampsDlg(Frame f, boolean modal) {
        super(f, modal);
        initComponents();
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        ZoneIsbn = new JTextField();
        ZoneTitre = new JTextField();
        ZoneAuteur = new JTextField();
        ZoneTheme = new JTextField();
        Valid = new JButton();
        Annul = new JButton();

        // Closing with the window button runs no handler, so ok stays at its default false.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        jLabel1.setText("ISBN");

        jLabel2.setText("Titre");

        jLabel3.setText("Auteur");

        jLabel4.setText("Thème");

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
        // Horizontally the labels sit in a leading column and the boxes in a trailing column. The
        // boxes have a 220-pixel preferred width and widen with the dialog. The buttons sit in
        // that same trailing column, so they end flush with the right edge of the boxes.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jLabel2)
                    .add(jLabel3)
                    .add(jLabel4))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(ZoneIsbn, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .add(ZoneTitre, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .add(ZoneAuteur, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .add(ZoneTheme, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(Valid)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(Annul)))
                .addContainerGap())
        );
        // Vertically there is a 24-pixel top margin, then four rows in which each label shares a
        // baseline with its box, then 17 pixels above the buttons. A stretching bottom gap keeps
        // the rows at the top when the dialog grows taller.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(24, 24, 24)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(ZoneIsbn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(ZoneTitre, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(ZoneAuteur, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(ZoneTheme, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(17, 17, 17)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(Annul)
                    .add(Valid))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to these preferred sizes, so the boxes open 220 pixels wide.
        pack();
    }

    private void AnnulActionPerformed(ActionEvent evt) {
        // ok false tells the caller to ignore the fields.
        ok=false;
        this.setVisible(false);
        this.dispose();
    }

    private void ValidActionPerformed(ActionEvent evt) {
        // All four boxes are copied even when empty. After ok the caller therefore never finds
        // null in them, only empty strings for unused criteria; for example, only the author box
        // filled gives "", "", "Colette", "".
        isbn=ZoneIsbn.getText();
        titre=ZoneTitre.getText();
        auteur=ZoneAuteur.getText();
        theme=ZoneTheme.getText();
        // ok is raised before the dialog is hidden, so it is already true when the caller's modal
        // setVisible(true) returns.
        ok=true;
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Opens the dialog alone over a JFrame that is never shown, and the entered criteria are not
     * used.
     */
    public static void main(String args[]) {

        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new RechChampsDlg(new JFrame(), true).setVisible(true);
            }
        });
    }

    private JButton Annul;
    private JButton Valid;
    private JTextField ZoneAuteur;
    private JTextField ZoneIsbn;
    private JTextField ZoneTheme;
    private JTextField ZoneTitre;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;

}

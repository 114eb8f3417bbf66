import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Dialog that paints a fixed background image into the Im panel; the ISBN is only stored.
 */
public class visualiseDlg extends JDialog {
    private String isbn;
    BufferedImage I;
    Image fond;
    public JPanel Im;
    public visualiseDlg(Frame parent, boolean modal,String ISBN) {
        super(parent, modal);
        isbn=ISBN;
        
        
        initComponents();
        
        // getImage returns at once and loads in the background; Im, the observer of its drawing,
        // repaints the image once it has loaded.
        fond=getToolkit().getImage("Z:/Licence3/Image-Fourier/im.jpg");
        this.pack();
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
        // Im draws the image each time it is painted.
        Im = new JPanel() {
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                g.drawImage(fond,0,0,100,100,this);
            }
        };
        
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        Im.setLayout(new AbsoluteLayout());
        
        // The panel fills the content pane: 400 by 300 by default, and it grows with the dialog.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(Im, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
            );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(Im, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
            );
        pack();
    }//GEN-END:initComponents
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Runs the dialog on its own with an empty ISBN.
                new visualiseDlg(new JFrame(), true,"").setVisible(true);
            }
        });
    }
    
    
}

/*
 * Animated busy indicator that draws three orange circles 100 px apart, at x 48, 148 and 248, with
 * one filled and the rest outlined. Each paint call advances the filled circle; while the panel is
 * in a window, a timer asks for a repaint every 250 ms, so the animation keeps running.
 */
package quaridor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.Timer;

public class GCycledProgressBar extends JPanel {
    Integer colorizedCircle = 0;
    Integer circleCount=3;
    private final Timer repaintTimer = new Timer(250, e -> repaint());
    public GCycledProgressBar(){
        super();
        this.setBorder(BorderFactory.createEmptyBorder());

        this.repaint();

    }

    @Override
    public void addNotify() {
        super.addNotify();
        repaintTimer.start();
    }

    @Override
    public void removeNotify() {
        repaintTimer.stop();
        super.removeNotify();
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);// Виклик батьківської версії для збереження покриття за замовчуванням.
        Graphics2D g2d = (Graphics2D)g;

        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        g2d.setColor(new Color(238,99,8));
        int x=48;

        for(int i =0 ; i<circleCount; i++){
            if(colorizedCircle==i)
                g2d.fillOval(x, 5,33,33);
            else
                g2d.drawOval(x,5,33,33);
            x+=100; }


        // Wraps from the last circle back to the first, so index 2 goes to 0.
        if(colorizedCircle==circleCount-1)
            colorizedCircle=0;
        else colorizedCircle++;

    }

}

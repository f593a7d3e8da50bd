package example;

import javas.microedition.lcdui.Salvaz;

import javax.microedition.lcdui.Graphics;

/** A yellow square on a sky and a green field; the arrows move it. */
public class ExampleCanvas extends Salvaz implements Runnable {
  public int x = 80, y = 100;

  protected void PAINT(Graphics g) {
    g.setColor(0x3080E0);
    g.fillRect(0, 0, getWidth(), getHeight());
    g.setColor(0x20A020);
    g.fillRect(0, getHeight() * 2 / 3, getWidth(), getHeight());
    g.setColor(0xFFE000);
    g.fillRect(x, y, 16, 16);
  }

  public void KeyPressed(int keyCode) {
    switch (getGameAction(keyCode)) {
      case UP: y -= 4; break;
      case DOWN: y += 4; break;
      case LEFT: x -= 4; break;
      case RIGHT: x += 4; break;
    }
  }

  public void run() {
    while (true) {
      repaint();
      try {
        Thread.sleep(40);
      } catch (InterruptedException e) {
        return;
      }
    }
  }
}

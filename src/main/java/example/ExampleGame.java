package example;

import javas.microedition.midlet.MiDlet;

/** The shortest game that uses the screen-capture layer: it only shows its canvas. */
public class ExampleGame extends MiDlet {
  private ExampleCanvas canvas;

  public void startApp() {
    if (canvas == null) {
      canvas = new ExampleCanvas();
      new Thread(canvas).start();
    }
    display.setCurrent(canvas);
  }
}

package app.decide

class DecideStub
